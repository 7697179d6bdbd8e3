/*
 * Stand-in for Room's runtime call helpers, over the app's database holder: run a row block on a
 * connection (suspend QueryRunner.perform, Java-style DatabaseCalls.runWithDatabase), run a block
 * in one transaction (Transactions.run = TransactionRunner.runInTransaction), and the pooled
 * connection handle (Connection) the invalidation refresh asks about transactions.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

object QueryRunner {
    suspend fun perform(block: (DbConnection) -> Any?, db: AppDatabase, readOnly: Boolean, inTransaction: Boolean): Any? =
        db.call(!readOnly, inTransaction, block)
}

object DatabaseCalls {
    fun runWithDatabase(cont: Continuation<Any?>, block: IdAction, db: AppDatabase, readOnly: Boolean, inTransaction: Boolean): Any? =
        callSuspend(cont) { QueryRunner.perform(block, db, readOnly, inTransaction) }
}

object Transactions {
    /* Runs block in one write transaction, marked in its context; Java-style, gives block's value. */
    fun run(db: AppDatabase, block: suspend () -> Any?, cont: Continuation<Any?>): Any? = callSuspend(cont) {
        db.transaction { withContext(TransactionElement()) { block() } }.also { db.touch() }
    }
}

object TransactionRunner {
    fun runInTransaction(db: AppDatabase, block: suspend () -> Any?, cont: Continuation<Any?>): Any? =
        Transactions.run(db, block, cont)
}

class Connection(@JvmField val db: AppDatabase) {
    fun inTransaction(cont: Continuation<Any?>): Any? = callSuspend(cont) {
        withContext(db.dispatcher) { db.connection.database.inTransaction() }
    }

    /* Runs a Java-style block in a transaction (all kinds take the one write lock here). */
    fun withTransaction(type: Any?, block: Function1<Continuation<Any?>, Any?>, cont: Continuation<Any?>): Any? =
        callSuspend(cont) { db.transaction { suspendCoroutineUninterceptedOrReturn { c -> block(c) } } }
}
