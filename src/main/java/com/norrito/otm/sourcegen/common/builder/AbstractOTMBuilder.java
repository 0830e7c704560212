/*
 * Base builder holding the object under construction; `build` returns whatever was last set, null
 * until `setCurrentObject`.
 */
package com.norrito.otm.sourcegen.common.builder;

public abstract class AbstractOTMBuilder<T> implements IOTMBuilder<T> {

  protected abstract T getCurrentObject();

  public void setCurrentObject(T currentObject) {
    this.currentObject = currentObject;
  }

  protected T currentObject;

  @Override
  public T build() {
    return currentObject;
  }

}
