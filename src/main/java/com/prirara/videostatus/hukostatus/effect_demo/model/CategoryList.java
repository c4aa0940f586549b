/*
 * Gson target for a response whose "data" array holds Category objects. The list starts empty, so
 * getCategories returns an empty list when that key is absent.
 */
package com.prirara.videostatus.hukostatus.effect_demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {

	@Expose
	@SerializedName("data")
	private List<Category> categories = new ArrayList<Category>();

	public List<Category> getCategories() {
		return categories;
	}

	@Override
	public String toString() {
		return "CatList [data=" + categories + "]";
	}

}
