package com.fenvitix.turing;

public final class R {
  private R() {}
}
