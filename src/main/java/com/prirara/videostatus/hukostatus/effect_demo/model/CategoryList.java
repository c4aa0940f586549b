package com.prirara.videostatus.hukostatus.effect_demo.model;

import d.e.d.v.a_2;
import d.e.d.v.c_2;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {

	@a_2
	@c_2("data")
	private List<Category> categories = new ArrayList<Category>();

	/**
	 * The list starts empty rather than null, so callers can iterate it without a null check.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	@Override
	public String toString() {
		return "CatList [data=" + categories + "]";
	}

}
