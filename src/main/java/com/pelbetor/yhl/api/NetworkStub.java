/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelbetor.yhl.api;

public class NetworkStub {}
