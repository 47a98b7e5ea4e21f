/*
 * Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served here). The
 * in-process tree never refuses or cancels a listener, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
