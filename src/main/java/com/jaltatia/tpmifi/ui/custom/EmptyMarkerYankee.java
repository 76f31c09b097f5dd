package com.jaltatia.tpmifi.ui.custom;

/**
 * Empty final class with no members.
 */
public final class EmptyMarkerYankee {
}
