package com.daltenor.scootsy.RestContributors.RestaurantPagination;

/**
 * Element type of Data.spec; nothing reads its members.
 */
public class Spec {
}
