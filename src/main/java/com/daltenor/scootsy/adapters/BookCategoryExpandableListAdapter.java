/*
 * Supplies an expandable list with book categories as group rows and each category's child entries
 * as nested rows, all read straight from the list given to the constructor. Counts and lookups
 * index into that list by position, and group and child ids are those same positions. getGroupView
 * and getChildView reuse a passed-in row when there is one and inflate a layout only otherwise,
 * then fill its text view from getGroup or getChild.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.BookContributor.Category;
import com.daltenor.scootsy.RestContributors.BookContributor.Child;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.ScoostyUtils;

import java.util.ArrayList;

public class BookCategoryExpandableListAdapter extends BaseExpandableListAdapter {


    Context context;
    /**
     * Held as passed, and every count and lookup reads it directly, so it must be non-null and
     * each category's getChild() must return a non-null list.
     */
    ArrayList<Category> bookCategoryArrayList;

    public BookCategoryExpandableListAdapter(Context context,ArrayList<Category> bookCategoryArrayList){
        this.context=context;
        this.bookCategoryArrayList=bookCategoryArrayList;
    }


    @Override
    public int getGroupCount() {
        return bookCategoryArrayList.size();
    }

    @Override
    public int getChildrenCount(int i) {

        // Index i must be a valid group position, otherwise the get throws
        // IndexOutOfBoundsException.
        return bookCategoryArrayList.get(i).getChild().size();
    }

    @Override
    public Category getGroup(int i) {
        return bookCategoryArrayList.get(i);
    }

    @Override
    public Child getChild(int i, int i1) {
        return bookCategoryArrayList.get(i).getChild().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids repeat across groups: child 2 of group 0 and child 2 of group 3 both get id 2.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids are plain positions that shift when categories are added or
        // removed.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String headerTitle = getGroup(groupPosition).getName();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops any layout params set on the row's root element.
            convertView = infalInflater.inflate(R.layout.categoryrow_layout, null);
        }

        TextView textview_category=convertView.findViewById(R.id.textview_category);
        // Expanded categories are shown in the heavy typeface
        if (isExpanded){
            textview_category.setTypeface(CustomTypeFace.setHeavyTypeface(context));
        }
        else {
            // The roman face is set explicitly because a recycled row may still carry the heavy
            // face from an expanded group.
            textview_category.setTypeface(CustomTypeFace.setRomanTypeface(context));
        }

        textview_category.setText(headerTitle);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = getChild(groupPosition, childPosition).getName();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_subcactegory_row, null);
        }

        TextView textview_subcategory=convertView.findViewById(R.id.textview_subcategory);

        textview_subcategory.setText(childText);
        // The same unselected dot goes to the left of every child's text on each bind.
        textview_subcategory.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.nonselecteditem_dot, context), null, null, null);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);

    }


}
