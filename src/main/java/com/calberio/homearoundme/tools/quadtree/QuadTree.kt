/*
 * BoundingBox tests points and boxes in degrees; a box whose minX is greater than maxX wraps
 * across the 180th meridian. QuadTree keeps (x, y, item) triples in a leaf until it holds more
 * than capacity. Then split hands them to four quarter-boxes, and from then on the node itself
 * holds none. intersect walks only the subtrees whose bounds meet the query box, and size and
 * remove visit every subtree.
 */
package com.calberio.homearoundme.tools.quadtree

import com.calberio.maps.model.LatLngBounds

/** An axis-aligned box in degrees: x is the longitude, y the latitude. */
data class BoundingBox(val minX: Double, val minY: Double, val maxX: Double, val maxY: Double) {
    /**
     * All edges are inclusive. A wrapped box from 170 to -170 contains 175 and -175 but not 0.
     */
    fun contains(x: Double, y: Double) =
        (if (minX <= maxX) x in minX..maxX else x >= minX || x <= maxX) && y in minY..maxY
    fun intersects(other: BoundingBox) = overlapsX(other) && minY <= other.maxY && other.minY <= maxY

    /** A box with minX greater than maxX spans the 180th meridian. */
    private fun overlapsX(other: BoundingBox): Boolean = when {
        minX <= maxX && other.minX <= other.maxX -> minX <= other.maxX && other.minX <= maxX
        // Two wrapped boxes both contain ±180, so they always overlap in x.
        minX > maxX && other.minX > other.maxX -> true
        else -> minX <= other.maxX || other.minX <= maxX
    }
}

fun LatLngBounds.toBoundingBox() = BoundingBox(southwest.longitude, southwest.latitude, northeast.longitude, northeast.latitude)

/**
 * Points in a box, split in four once a node holds more than [capacity]; [intersect] returns what
 * lies in a box.
 */
class QuadTree<T>(private val bounds: BoundingBox, private val capacity: Int = 16, private val depth: Int = 0) {
    private val items = mutableListOf<Triple<Double, Double, T>>()
    private var children: List<QuadTree<T>>? = null

    val size: Int get() = items.size + (children?.sumOf { it.size } ?: 0)

    // Returns false for a point outside this node. After a split, the point goes to the first
    // child that accepts it (SW, SE, NW, NE), so a point on a shared edge is stored once.
    fun insert(x: Double, y: Double, item: T): Boolean {
        if (!bounds.contains(x, y)) return false
        children?.let { kids -> return kids.any { it.insert(x, y, item) } }
        items.add(Triple(x, y, item))
        // With the default capacity of 16, the 17th item splits the node. At depth 12 a leaf keeps
        // growing instead.
        if (items.size > capacity && depth < MAX_DEPTH) split()
        return true
    }

    // Items are compared with ==, and every match goes. `or` and map visit all children even after
    // a hit, so copies in any subtree are removed.
    fun remove(item: T): Boolean =
        items.removeAll { it.third == item } or (children?.map { it.remove(item) }?.any { it } ?: false)

    // The query box is tested per item with contains, so the same wrap rule applies.
    fun intersect(box: BoundingBox): Collection<T> {
        if (!bounds.intersects(box)) return emptyList()
        val found = items.filter { box.contains(it.first, it.second) }.map { it.third }
        return found + (children?.flatMap { it.intersect(box) } ?: emptyList())
    }

    fun clear() {
        items.clear()
        children = null
    }

    private fun split() {
        val midX = (bounds.minX + bounds.maxX) / 2
        val midY = (bounds.minY + bounds.maxY) / 2
        val kids = listOf(
            BoundingBox(bounds.minX, bounds.minY, midX, midY),
            BoundingBox(midX, bounds.minY, bounds.maxX, midY),
            BoundingBox(bounds.minX, midY, midX, bounds.maxY),
            BoundingBox(midX, midY, bounds.maxX, bounds.maxY)
        ).map { QuadTree<T>(it, capacity, depth + 1) }
        children = kids
        val moved = items.toList()
        items.clear()
        // The moved items are re-inserted into the new children, using the same edge rule as
        // insert.
        moved.forEach { (x, y, item) -> kids.any { it.insert(x, y, item) } }
    }

    private companion object {
        const val MAX_DEPTH = 12
    }
}
