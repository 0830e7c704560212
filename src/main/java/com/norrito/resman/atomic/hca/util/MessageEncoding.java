/*
 * Message encodings, with XML as the only constant.
 */
package com.norrito.resman.atomic.hca.util;

public enum MessageEncoding
{
  XML;
}
