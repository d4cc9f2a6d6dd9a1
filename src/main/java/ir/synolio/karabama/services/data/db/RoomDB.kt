/*
 * Keeps a single Room database named app_db, built on the first getDatabase call and reused
 * afterwards, with CostDao as its data access object.
 */
package ir.synolio.karabama.services.data.db

import android.content.Context
import app.cost.CostDao
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class RoomDB : RoomDatabase() {

    abstract val dao: CostDao

    companion object {
        private var instance: RoomDB? = null

        fun getDatabase(context: Context): RoomDB {
            if (instance == null) {
                instance =
                    Room.databaseBuilder(
                        context,
                        RoomDB::class.java,
                        "app_db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return instance!!
        }
    }
}
