/*
 * Wraps a sequence so that each element comes paired with its zero-based position. Each iterator()
 * call starts a new inner iterator and a new counter at zero.
 */
package unnamed

import kotlin.collections.IndexedValue
import kotlin.sequences.Sequence

class IndexedSequence<T>(sequence: Sequence<T>) : Sequence<IndexedValue<T>>
{
	private val sequence = sequence
	override fun iterator() : Iterator<IndexedValue<T>>
	{
		class IndexingIterator : Iterator<IndexedValue<T>>
		{
			var index = 0
			val iterator = sequence.iterator()
			override fun hasNext() : Boolean
			{
				return iterator.hasNext()
			}
			override fun next() : IndexedValue<T>
			{
				val local1 = index
				// The counter is raised before the check, so the element at Int.MAX_VALUE is
				// returned and the next call throws before consuming an element.
				index++
				// Index overflow guard
				if (local1 < 0)
				{
					throw ArithmeticException("Index overflow has happened.")
				}
				val output = iterator.next()
				return IndexedValue(local1,output)
			}
		}
		return IndexingIterator()
	}
}
