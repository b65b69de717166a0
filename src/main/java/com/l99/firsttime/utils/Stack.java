/*
 * LIFO stack on a LinkedList tail: push appends, pop removes the last element, and getTop reads
 * it.
 */
package com.l99.firsttime.utils;

import java.util.LinkedList;

public class Stack<E> extends LinkedList<E> {
	private static final long serialVersionUID = -6319400252975185397L;

	@Override
	public E pop() {
		return removeLast();
	}

	@Override
	public void push(E o) {
		add(o);
	}
	
	public E getTop(){
		return getLast();
	}
}
