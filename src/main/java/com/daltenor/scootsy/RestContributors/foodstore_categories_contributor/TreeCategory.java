package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

/**
 * The "tree_category" block; nothing reads its members.
 */
public class TreeCategory {
}
