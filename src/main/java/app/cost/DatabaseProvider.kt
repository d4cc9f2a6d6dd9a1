/*
 * Hands out the DAO of the database that RoomDB.getDatabase returns for context.
 */
package app.cost

import android.content.Context
import ir.synolio.karabama.services.data.db.RoomDB

object DatabaseProvider {
    fun getInstance(context: Context): CostDao = RoomDB.getDatabase(context).dao
}
