/*
 * Constants naming the JNA library version and its native library version.
 */
package com.sun.jna;

interface Version {

    String VERSION = "5.0.0-SNAPSHOT";
    String VERSION_NATIVE = "5.2.1";
}
