/*
 * Turns a tap on a home-screen banner into navigation. The caller supplies a Context and the list
 * of banner items. handleDeepLinkBanner first records the promotion and sends a "Promotion
 * Clicked" analytics event. It then parses the tapped item's vendor type and sub-type and picks
 * where to go: an alert, the preorder screen, an external URL, a detail or listing activity, or a
 * MainActivity section. For section jumps it delegates to callFirsrtVendortSubType, which casts
 * the context to MainActivity, so that context must be a MainActivity whenever a matching case
 * runs.
 */
package com.daltenor.scootsy.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.ItemData;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ActivityPreorder;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverItemListing;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverVendorListing;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerDeepLinkHadler {
    /**
     * Used both to start activities and, in callFirsrtVendortSubType, cast to MainActivity to
     * switch sections.
     */
    Context context;
    /**
     * Indexed directly by the tapped position, so the caller's position must be a valid index into
     * this list.
     */
    ArrayList<ItemData> imageIdList;
    public BannerDeepLinkHadler(Context context,  ArrayList<ItemData>  imageIdList) {
        this.context=context;
        this.imageIdList=imageIdList;
    }

    /**
     * Reads every field from the item at position; an out-of-range position throws. Tracing one
     * case: sub-type "4" with type_of_list 1 opens the vendor listing with list_id taken from
     * action_id. A sub-type matching no branch (for example 0 or 9) does nothing after the
     * analytics step.
     */
    void handleDeepLinkBanner(int position,String screenName){
        // Landing source, promotion id and the tracking event sit in their own try, so a failure
        // while logging is printed and navigation below still runs.
        try {
            ScoostyUtils.setLandingSource(context,"Custom Merchandising");
            ScoostyUtils.setPromotionId(context,imageIdList.get(position).getId());
            Properties properties=new Properties();
            properties.putValue("promotion_id", imageIdList.get(position).getId());
            properties.putValue("position", imageIdList.get(position).getPriority());
            properties.putValue("creative", imageIdList.get(position).getType_of_list());
            properties.putValue("name",screenName+" banner");
            properties.putValue("screen_name",screenName);
            AnalyticsEventsLogger.pushTrack(context, "Promotion Clicked",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parsed outside the try: a null or non-numeric vendor_type_id or vendor_sub_type throws
        // NumberFormatException to the caller before any navigation.
        int vendorTypeId = Integer.parseInt(imageIdList.get(position).getVendor_type_id());
        int vendor_sub_type = Integer.parseInt(imageIdList.get(position).getVendor_sub_type());
        String tab_name = imageIdList.get(position).getTab_name();
        // A null tab name becomes empty, so the equalsIgnoreCase check and Uri.parse further down
        // never receive null.
        tab_name = (tab_name == null) ? "" : tab_name;
        // Vendor type -1 is checked first, so it shows the item's alert text whatever the sub-type
        // is.
        if (vendorTypeId == -1) {
            ScoostyUtils.showAlert(context, imageIdList.get(position).getAlert_desc(), "");
        } else if (vendor_sub_type == 7) {
            Intent intent = new Intent(context, ActivityPreorder.class);
            context.startActivity(intent);
        }
        else if (vendor_sub_type == 8) {
            // Sub-type 8 treats the tab name as a URI and hands it to any app that can view it.
            Intent intent=new Intent(Intent.ACTION_VIEW,
                    Uri.parse(tab_name));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the URI, the exception is printed and the tap has no
                // visible effect.
                e.printStackTrace();
            }
        }
        else if (vendor_sub_type ==1 || vendor_sub_type ==6) {
            // Sub-types 1 and 6 both open a MainActivity section; only 6 passes isWhatsNew as
            // true.
            callFirsrtVendortSubType(vendorTypeId, tab_name, vendor_sub_type == 6);
        }
        else if (vendor_sub_type == 2) {
            // For vendor types 6, 10, 14, 20 and 21 the section method takes a tab name, so these
            // go through callFirsrtVendortSubType instead of a detail screen.
            if (vendorTypeId != 6 && vendorTypeId != 10 && vendorTypeId != 14 && vendorTypeId != 20 && vendorTypeId != 21) {
                Intent intent;
                // Types 1 and 2 open RestDetailsActivity; every other type reaching here opens
                // FoodDetailsActivity, e.g. type 5 gives FoodDetailsActivity.
                if (vendorTypeId == 1 || vendorTypeId == 2) {
                    intent = new Intent(context, RestDetailsActivity.class);

                } else {
                    intent = new Intent(context, FoodDetailsActivity.class);
                }
                // For this sub-type the banner's action_id is the vendor id, unlike sub-type 3
                // where action_id is the item id and vendor_id is read separately.
                intent.putExtra("vendor_id", imageIdList.get(position).getAction_id());
                intent.putExtra("image", imageIdList.get(position).getImage());
                intent.putExtra("vendor_type_id", imageIdList.get(position).getVendor_type_id());
                intent.putExtra("vendor_name", "");
                intent.putExtra("tab_name", tab_name);
                intent.putExtra("landing_from", "Banner");
                // The landing source is passed both as an intent extra and through ScoostyUtils,
                // so both the target screen and the shared store see "Banner".
                ScoostyUtils.putLandingFrom(context,"Banner");
                context.startActivity(intent);
            }
            else{
                // An empty tab name is replaced with "vendordetails" before passing it on to the
                // section fragment.
                callFirsrtVendortSubType(vendorTypeId,tab_name.equalsIgnoreCase("")?"vendordetails":tab_name,false);
            }
        } else if (vendor_sub_type == 3 ) {

            // Kept as the raw string so it can be compared with the module ids, which are strings.
            String vendType = imageIdList.get(position).getVendor_type_id();
            Intent itemdetailsIntent = new Intent(context, ItemDetailActivity.class);
            itemdetailsIntent.putExtra("vendor_id", imageIdList.get(position).getVendor_id());
            itemdetailsIntent.putExtra("item_id", imageIdList.get(position).getAction_id());
            itemdetailsIntent.putExtra("vendor_type_id", vendType);
            itemdetailsIntent.putExtra("landing_from", "Banner");
            ScoostyUtils.putLandingFrom(context,"Banner");
            // is_pod is added only when the vendor type string equals, ignoring case, the
            // restaurant or sweets-and-bakes module id; vendType cannot be null here because it
            // was already parsed above.
            if (vendType.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID())||vendType.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID())) {
                itemdetailsIntent.putExtra("is_pod",true);
            }
            context.startActivity(itemdetailsIntent);

        } else if (vendor_sub_type == 4) {
            Intent intent;
            // type_of_list 1 means a vendor list; any other value opens the item list.
            if(imageIdList.get(position).getType_of_list()==1) {
                intent = new Intent(context, Actvitity_RestDicoverVendorListing.class);
            }
            else{
                intent = new Intent(context, Actvitity_RestDicoverItemListing.class);
            }
            intent.putExtra("list_id", imageIdList.get(position).getAction_id());
            intent.putExtra("vendor_type_id",imageIdList.get(position).getVendor_type_id());
            intent.putExtra("landing_from", "Banner");
            ScoostyUtils.putLandingFrom(context,"Banner");
            context.startActivity(intent);
        }
        else if (vendor_sub_type == 5) {
            // Sub-type 5 acts only for vendor type 21, opening a category inside that vendor with
            // the tab name as its title; any other vendor type does nothing.
            if (vendorTypeId == 21) {
                Intent intent = new Intent(context, FoodDetailsActivity.class);
                intent.putExtra("vendor_id", imageIdList.get(position).getVendor_id());
                intent.putExtra("vendor_type_id", imageIdList.get(position).getVendor_type_id());
                intent.putExtra("category_id", imageIdList.get(position).getAction_id());
                intent.putExtra("CATEGORY_NAME", tab_name);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Maps a numeric vendor type to a MainActivity section. Each case fills a Bundle and a HashMap
     * with the same Landing_From, ID and Name entries taken from the matching Constants.Module. It
     * then calls the section method on the context cast to MainActivity. Types 8 and 11 ignore
     * isWhatsNew, and the fragment cases receive -1 with tabName. An unlisted type makes no
     * MainActivity call.
     */
    void callFirsrtVendortSubType(int vendorTypeId,String tabName,boolean isWhatsNew){
        // Set before the switch so that the default case can overwrite it with "Listing".
        ScoostyUtils.putLandingFrom(context,"Banner");
        HashMap<String, Object> analyticsmap = new HashMap<>();
        Bundle bundle=new Bundle();
        bundle.putString("Landing_From","Banner");
        analyticsmap.put("Landing_From","Banner");
        switch (vendorTypeId) {
            case 1:
                analyticsmap.put("ID", Constants.Module.RESTAURANT.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.RESTAURANT.getCategoryName());
                bundle.putString("ID", Constants.Module.RESTAURANT.getVendorTypeID());
                bundle.putString("Name", Constants.Module.RESTAURANT.getCategoryName());
                ((MainActivity)context).restaurantsClick(isWhatsNew);
                break;
            case 2:
                analyticsmap.put("ID", Constants.Module.SWEETANDBAKES.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.SWEETANDBAKES.getCategoryName());
                bundle.putString("ID", Constants.Module.SWEETANDBAKES.getVendorTypeID());
                bundle.putString("Name", Constants.Module.SWEETANDBAKES.getCategoryName());
                ((MainActivity)context).sweetsClick(isWhatsNew);
                break;

            case 3:
                bundle.putString("ID", Constants.Module.GIFTS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.GIFTS.getCategoryName());
                analyticsmap.put("ID", Constants.Module.GIFTS.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.GIFTS.getCategoryName());

                ((MainActivity)context).giftsClick(isWhatsNew);
                break;
            case 4:
                bundle.putString("ID", Constants.Module.FOODDETAILS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.FOODDETAILS.getCategoryName());
                analyticsmap.put("ID", Constants.Module.FOODDETAILS.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.FOODDETAILS.getCategoryName());

                ((MainActivity)context).foodClick(isWhatsNew);
                break;
            case 8:
                bundle.putString("ID", Constants.Module.BOOKFRAGMENT.getVendorTypeID());
                bundle.putString("Name", Constants.Module.BOOKFRAGMENT.getCategoryName());
                analyticsmap.put("ID", Constants.Module.BOOKFRAGMENT.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.BOOKFRAGMENT.getCategoryName());
                ((MainActivity)context).bookClick();
                break;

            case 5:
                bundle.putString("ID", Constants.Module.BOUTIQUES.getVendorTypeID());
                bundle.putString("Name", Constants.Module.BOUTIQUES.getCategoryName());
                analyticsmap.put("ID", Constants.Module.BOUTIQUES.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.BOUTIQUES.getCategoryName());
                ((MainActivity)context).boutclick(isWhatsNew);
                break;
            // Types 6 and 20 both open the SOS fragment, though they record different module ids.
            case 6:
                bundle.putString("ID", Constants.Module.SOS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.SOS.getCategoryName());
                analyticsmap.put("ID", Constants.Module.SOS.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.SOS.getCategoryName());

                ((MainActivity)context).callSOSFragment(-1,tabName);
                break;
            case 20:
                bundle.putString("ID", Constants.Module.POD.getVendorTypeID());
                bundle.putString("Name", Constants.Module.POD.getCategoryName());
                analyticsmap.put("ID", Constants.Module.POD.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.POD.getCategoryName());

                ((MainActivity)context).callSOSFragment(-1,tabName);
                break;

            case 10:
                bundle.putString("ID", Constants.Module.KIDS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.KIDS.getCategoryName());
                analyticsmap.put("ID", Constants.Module.KIDS.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.KIDS.getCategoryName());

                ((MainActivity)context).callKidsFragment(-1,tabName);
                break;

            case 11:
                bundle.putString("ID", Constants.Module.SUBSCRIPTION.getVendorTypeID());
                bundle.putString("Name", Constants.Module.SUBSCRIPTION.getCategoryName());
                analyticsmap.put("ID", Constants.Module.SUBSCRIPTION.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.SUBSCRIPTION.getCategoryName());
                ((MainActivity)context).subscriptionClick();
                break;

            case 9:
                bundle.putString("ID", Constants.Module.SPORTS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.SPORTS.getCategoryName());
                analyticsmap.put("ID", Constants.Module.SPORTS.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.SPORTS.getCategoryName());

                ((MainActivity)context).sportsClick(isWhatsNew);
                break;
            case 15:
                bundle.putString("ID", Constants.Module.PETS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.PETS.getCategoryName());
                analyticsmap.put("ID", Constants.Module.PETS.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.PETS.getCategoryName());
                ((MainActivity)context).petsClick(isWhatsNew);
                break;
            // Type 13 records the beauty module but opens the same section as type 5.
            case 13:
                bundle.putString("ID", Constants.Module.BEAUTY.getVendorTypeID());
                bundle.putString("Name", Constants.Module.BEAUTY.getCategoryName());
                analyticsmap.put("ID", Constants.Module.BEAUTY.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.BEAUTY.getCategoryName());
                ((MainActivity)context).boutclick(isWhatsNew);
                break;
            case 14:
                bundle.putString("ID", Constants.Module.ELECTRONICS.getVendorTypeID());
                bundle.putString("Name", Constants.Module.ELECTRONICS.getCategoryName());
                analyticsmap.put("ID", Constants.Module.ELECTRONICS.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.ELECTRONICS.getCategoryName());
                ((MainActivity)context).callElectronicsFragment(-1,tabName);
                break;
            case 21:
                bundle.putString("ID", Constants.Module.FOODHALL.getVendorTypeID());
                bundle.putString("Name", Constants.Module.FOODHALL.getCategoryName());
                analyticsmap.put("ID", Constants.Module.FOODHALL.getVendorTypeID());
                analyticsmap.put("Name", Constants.Module.FOODHALL.getCategoryName());
                ((MainActivity)context).callFoodHallFragment(-1,tabName);
                break;
            // An unknown vendor type only switches the stored landing source from "Banner" to
            // "Listing"; no section opens.
            default:
                ScoostyUtils.putLandingFrom(context,"Listing");
                break;

        }
    }
}
