/*
 * Declares a generic store for items of type T: a fixed set of read-only list properties, plus
 * synchronous clear, insert and read operations. Implementations supply the storage; the only
 * default member, replaceAll, is built from clearData followed by insertData.
 */
package com.dordetro.database

/**
 * Generic interface for data lists
 */
interface DataListStore<T> {
    /**
     * Each group property exposes its own List<T>; nothing in this interface ties a group's
     * contents to getData or to the other groups.
     */
    val groupA: List<T>
    val groupB: List<T>
    val groupC: List<T>
    val groupD: List<T>
    val groupE: List<T>
    val groupF: List<T>
    val groupG: List<T>
    val groupH: List<T>
    val groupI: List<T>
    val groupJ: List<T>
    val groupK: List<T>
    val groupL: List<T>
    val groupM: List<T>
    val groupN: List<T>
    val groupO: List<T>
    val groupP: List<T>
    val groupQ: List<T>
    val groupR: List<T>
    val groupC2: List<T>
    val groupD2: List<T>
    val groupE2: List<T>
    val groupF2: List<T>
    val groupG2: List<T>
    val groupH2: List<T>
    val groupI2: List<T>
    val groupJ2: List<T>
    val groupK2: List<T>
    val groupL2: List<T>
    val groupM2: List<T>
    val groupN2: List<T>
    val groupO2: List<T>
    val groupP2: List<T>
    val groupQ2: List<T>
    val groupR2: List<T>
    val groupS: List<T>
    val groupU: List<T>
    val groupV: List<T>
    val groupW: List<T>
    val groupX: List<T>
    val groupY: List<T>
    val groupZ: List<T>

    /**
     * Clear all data synchronously
     */
    fun clearData()

    /**
     * Insert data synchronously
     */
    fun insertData(data: List<T>)

    /**
     * Replace all data: clear, then insert the given list
     */
    fun replaceAll(data: List<T>) {
        // Clearing must come first: in the reverse order, the freshly inserted items would be
        // erased, leaving the store empty.
        clearData()
        insertData(data)
    }


    /**
     * Get all data synchronously
     */
    fun getData(): List<T>
}
