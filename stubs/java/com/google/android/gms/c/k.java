package com.google.android.gms.c;

/**
 * Stand-in for the interface that v implements: one round over its input into its output.
 */
interface k
{
  void a(byte[] input, byte[] output);
}
