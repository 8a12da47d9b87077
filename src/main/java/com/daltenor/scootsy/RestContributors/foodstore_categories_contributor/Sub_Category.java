package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

/**
 * Element of Data.sub_category; nothing reads its members.
 */
public class Sub_Category {
}
