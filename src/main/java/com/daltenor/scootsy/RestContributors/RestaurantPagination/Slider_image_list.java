package com.daltenor.scootsy.RestContributors.RestaurantPagination;

/**
 * Element type of Data.slider_image_list; nothing reads its members.
 */
public class Slider_image_list {
}
