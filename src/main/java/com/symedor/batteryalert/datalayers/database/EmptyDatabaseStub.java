/*
 * Declares an empty final class with no fields or methods.
 */
package com.symedor.batteryalert.datalayers.database;

public final class EmptyDatabaseStub {}
