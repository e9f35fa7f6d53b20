/*
 * Declares an abstract Room database type with no DAO accessors.
 */
package com.dortavik.main.LocationDB;

import androidx.room.RoomDatabase;

public abstract class LocationDatabase extends RoomDatabase {

}
