package com.norrito.otm.sourcegen.common.builder;

/**
 * Produces an instance of T from the builder's state.
 */
public interface IOTMBuilder<T> {

  /**
   * Build the instance from the builder.
   */
  T build();

}
