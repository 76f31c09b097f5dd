/*
 * Empty final class with no fields, constructors or methods of its own.
 */
package com.jaltatia.tpmifi.ui.about;

public final class AboutStub {
}
