package com.talsarel.listmodel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/** A list model over a copy of a list that does not change. */
public class ImmutableListModel<E> extends AbstractListModel<E> {

	private final List<E> list;

	public ImmutableListModel(List<E> list) {
		this.list = new ArrayList<E>(list);
	}

	public int getSize() {
		return list.size();
	}

	public E getElementAt(int index) {
		return list.get(index);
	}
}
