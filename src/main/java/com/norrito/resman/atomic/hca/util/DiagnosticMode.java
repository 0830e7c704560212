/*
 * Constant names are the keys that select which diagnostic item types get recorded.
 */
package com.norrito.resman.atomic.hca.util;

public enum DiagnosticMode
{
  Entry,
  Exit,
  EntryAndExit;
}
