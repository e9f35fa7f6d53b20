/*
 * Builds the lists of menu entries that the app's screens show, each from parallel arrays of
 * drawable ids, resolved string resources and descriptions that share one index. Every builder
 * follows the same path: it reads its fixed arrays through the Context's resources, walks the
 * image array, and fills a new Model_MainMenu or Model_SubMenu at each index. Model_MainMenu
 * entries get a title, an image and a description, while Model_SubMenu entries get only a title
 * and an image. No state is kept between calls, so each call resolves strings again against the
 * Context's current configuration and returns a fresh ArrayList that the caller may change. One
 * builder returns plain category strings instead of models.
 */
package com.dortavik.main.Utils;

import android.content.Context;

import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.Models.Model_SubMenu;
import com.dortavik.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static builders and no fields, so nothing has to be created or set up before calling
 * them.
 */
public class MenuFactory {

    /**
     * Returns eight entries in display order. A null mContext fails with NullPointerException on
     * the first getResources call.
     */
    public static List<Model_MainMenu> buildMainMenu(Context mContext) {

        int[] MM_images = {R.drawable.ic_track_myvehicle, R.drawable.ic_personal_trakking, R.drawable.ic_products, R.drawable.ic_customer_support, R.drawable.ic_services, R.drawable.ic_business, R.drawable.ic_sos, R.drawable.ic_help};
        // Titles come from string resources, so they follow the device locale. getString throws
        // Resources.NotFoundException if an id has no value for the current configuration.
        String[] MM_text = {mContext.getResources().getString(R.string.Menu_trakker),mContext.getResources().getString(R.string.Menu_trakkme),mContext.getResources().getString(R.string.Menu_product),mContext.getResources().getString(R.string.Menu_agent),mContext.getResources().getString(R.string.Menu_services),mContext.getResources().getString(R.string.Menu_business),mContext.getResources().getString(R.string.Menu_sos),mContext.getResources().getString(R.string.Menu_help)};
        // These descriptions are literal strings, not resources, so they show the same text in
        // every locale. For example, index 0 pairs "Find your Vehicle" with ic_track_myvehicle and
        // Menu_trakker.
        String[] MM_desc = {"Find your Vehicle","Track your Loved-Ones","Buy tracking products","Get to know our virtual agent","Find nearest Workshops, Hospitals",  "Learn more about TPL","Emergency phone numbers","Contact Us"};


        List<Model_MainMenu> data = new ArrayList<Model_MainMenu>();

        // The index ties the three arrays together, but the bound comes only from MM_images.
        // MM_text and MM_desc must therefore be at least as long: a shorter array throws
        // ArrayIndexOutOfBoundsException partway through, and a longer one has its tail ignored.
        // Reordering one array without the others pairs icons with the wrong labels.
        for (int i = 0; i < MM_images.length; i++) {

            // A new model is created for every index, so entries never share an instance. Reusing
            // one object would make every row show the last item's values.
            Model_MainMenu model = new Model_MainMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);
            model.setDesc(MM_desc[i]);

            data.add(model);
        }

        // The list holds exactly one entry per image, in array order.
        return data;
    }

    /**
     * Builds three report entries, each with a title and an icon.
     */
    public static List<Model_SubMenu> buildReportSubMenu(Context mContext) {

        int[] MM_images = {R.drawable.ic_driver_scorecard, R.drawable.ic_trip_report, R.drawable.ic_speed_report};
        String[] MM_text = {mContext.getResources().getString(R.string.VA_Menu_getDriver),mContext.getResources().getString(R.string.VA_Menu_getTrip),mContext.getResources().getString(R.string.VA_Menu_getSpeedReport)};

        List<Model_SubMenu> data = new ArrayList<Model_SubMenu>();

        for (int i = 0; i < MM_images.length; i++) {

            Model_SubMenu model = new Model_SubMenu();
            // Model_SubMenu gets no description, so only the title and image arrays need to stay
            // aligned here.
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);

            data.add(model);
        }

        return data;
    }

    /**
     * Builds ten entries whose titles and descriptions both come from resources, in the same index
     * order as the images.
     */
    public static List<Model_MainMenu> buildBusinessMenu(Context mContext) {

        int[] MM_images = {R.drawable.tpl_corp, R.drawable.new_tpl_trakker, R.drawable.new_tpl_insurance,R.drawable.new_tpl_properties,R.drawable.new_tpl_security,R.drawable.new_tpl_life,R.drawable.tpl_ss,R.drawable.tpl_rupiya,R.drawable.ic_tpl_venture,R.drawable.ic_tpl_logistic};
        String[] MM_text = {mContext.getResources().getString(R.string.Business_Menu_getcorp),mContext.getResources().getString(R.string.Business_Menu_getTrakker),mContext.getResources().getString(R.string.Business_Menu_getInsurance),mContext.getResources().getString(R.string.Business_Menu_getProperties),mContext.getResources().getString(R.string.Business_Menu_getMaps),mContext.getResources().getString(R.string.Business_Menu_getLife),mContext.getResources().getString(R.string.Business_Menu_getSecurity),mContext.getResources().getString(R.string.Business_Menu_getrupiya),mContext.getResources().getString(R.string.Business_Menu_geteventure),mContext.getResources().getString(R.string.Business_Menu_getlogistics)};
        // The pairing is purely by position. For example, entry 4 takes the new_tpl_security image
        // with the Business_Menu_getMaps title and the Business_detail_getMaps text.
        String[] MM_desc = {mContext.getResources().getString(R.string.Business_detail_getcorp),mContext.getResources().getString(R.string.Business_detail_getTrakker),mContext.getResources().getString(R.string.Business_detail_getInsurance),mContext.getResources().getString(R.string.Business_detail_getProperties),mContext.getResources().getString(R.string.Business_detail_getMaps),mContext.getResources().getString(R.string.Business_detail_getLife),mContext.getResources().getString(R.string.Business_detail_getsecurity),mContext.getResources().getString(R.string.Business_detail_getrupiya),mContext.getResources().getString(R.string.Business_detail_geteventure),mContext.getResources().getString(R.string.Business_detail_getlogistics)};


        List<Model_MainMenu> data = new ArrayList<Model_MainMenu>();

        for (int i = 0; i < MM_images.length; i++) {

            Model_MainMenu model = new Model_MainMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);
            model.setDesc(MM_desc[i]);

            data.add(model);
        }

        return data;
    }


    /**
     * Returns the seven group category labels in the fixed order of GROUP_CAT, unsorted, as a new
     * list on every call.
     */
    public static List<String> buildGroupCategories(Context mContext) {

        List<String> categories = new ArrayList<String>();

        String[] GROUP_CAT = {mContext.getResources().getString(R.string.grp_cat_college),mContext.getResources().getString(R.string.grp_cat_family),mContext.getResources().getString(R.string.grp_cat_office),mContext.getResources().getString(R.string.grp_cat_school),mContext.getResources().getString(R.string.grp_cat_studies),mContext.getResources().getString(R.string.grp_cat_university),mContext.getResources().getString(R.string.grp_cat_friends)};
        // Copying each label into the ArrayList gives the caller a list that accepts add and
        // remove.
        for (int i = 0; i < GROUP_CAT.length; i++) {
            categories.add(GROUP_CAT[i]);
        }

        return categories;
    }

    /**
     * Builds thirteen product entries. ic_fuel_monitor appears at both index 5 and index 12, so
     * two entries share an icon but keep separate titles and descriptions.
     */
    public static List<Model_MainMenu> buildProductMenu(Context mContext) {

        int[] MM_images = {R.drawable.ic_basic, R.drawable.ic_plus, R.drawable.ic_premium,R.drawable.new_ic_bike_trakking_48dp,R.drawable.new_ic_vas_48dp,R.drawable.ic_fuel_monitor,R.drawable.ic_live_camera,R.drawable.ic_generator_monitor,R.drawable.ic_inventory_management,R.drawable.ic_temperature,R.drawable.ic_trip_insurance,R.drawable.ic_workshop,R.drawable.ic_fuel_monitor};
        String[] MM_text = {mContext.getResources().getString(R.string.Products_Menu_getBasic),mContext.getResources().getString(R.string.Products_Menu_getPlus),mContext.getResources().getString(R.string.Products_Menu_getPremium),mContext.getResources().getString(R.string.Products_Menu_getBike),mContext.getResources().getString(R.string.Products_Menu_getValue),mContext.getResources().getString(R.string.Products_Menu_getGenerator),mContext.getResources().getString(R.string.Products_Menu_getCamera),mContext.getResources().getString(R.string.Products_Menu_getWaterM),mContext.getResources().getString(R.string.Products_Menu_getWareHouse),mContext.getResources().getString(R.string.Products_Menu_getTemperature),mContext.getResources().getString(R.string.Products_Menu_getAttendence),mContext.getResources().getString(R.string.Products_Menu_getFieldF),mContext.getResources().getString(R.string.Products_Menu_getFuel)};
         // Each description id is its title id with a Detail suffix. This naming keeps the two
         // arrays aligned index by index.
         String[] MM_desc = {mContext.getResources().getString(R.string.Products_Menu_getBasicDetail),mContext.getResources().getString(R.string.Products_Menu_getPlusDetail),mContext.getResources().getString(R.string.Products_Menu_getPremiumDetail),mContext.getResources().getString(R.string.Products_Menu_getBikeDetail),mContext.getResources().getString(R.string.Products_Menu_getValueDetail),mContext.getResources().getString(R.string.Products_Menu_getGeneratorDetail),mContext.getResources().getString(R.string.Products_Menu_getCameraDetail),mContext.getResources().getString(R.string.Products_Menu_getWaterMDetail),mContext.getResources().getString(R.string.Products_Menu_getWareHouseDetail),mContext.getResources().getString(R.string.Products_Menu_getTemperatureDetail),mContext.getResources().getString(R.string.Products_Menu_getAttendenceDetail),mContext.getResources().getString(R.string.Products_Menu_getFieldFDetail),mContext.getResources().getString(R.string.Products_Menu_getFuelDetail)};

        List<Model_MainMenu> data = new ArrayList<Model_MainMenu>();

        for (int i = 0; i < MM_images.length; i++) {

            Model_MainMenu model = new Model_MainMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);
            model.setDesc(MM_desc[i]);

            data.add(model);
        }

        return data;
    }

    /**
     * Builds fourteen entries whose description field holds an SOS_Num string resource instead of
     * prose text.
     */
    public static List<Model_MainMenu> buildSosMenu(Context mContext) {

        // Indices 3 to 5 use the ambulance icon, and every other index uses the police station
        // icon.
        int[] MM_images = {R.drawable.new_ic_police_station_48dp, R.drawable.new_ic_police_station_48dp, R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_ambulance_48dp,R.drawable.new_ic_ambulance_48dp,R.drawable.new_ic_ambulance_48dp,R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_police_station_48dp};
        // The last two titles both read SOS_Menu_getPakArmy. They differ only through their
        // descriptions, SOS_Num_getPakArmy1 and SOS_Num_getPakArmy2, so a lookup by title alone
        // would find two matches.
        String[] MM_text = {mContext.getResources().getString(R.string.SOS_Menu_getControlRoom),mContext.getResources().getString(R.string.SOS_Menu_getCplc), mContext.getResources().getString(R.string.SOS_Menu_getKhiPolice),mContext.getResources().getString(R.string.SOS_Menu_getEdhi),mContext.getResources().getString(R.string.SOS_Menu_getChhipa),mContext.getResources().getString(R.string.SOS_Menu_getAman),mContext.getResources().getString(R.string.SOS_Menu_getRangers),mContext.getResources().getString(R.string.SOS_Menu_getRangersWatsapp),mContext.getResources().getString(R.string.SOS_Menu_getCTD),mContext.getResources().getString(R.string.SOS_Menu_getNACTA),mContext.getResources().getString(R.string.SOS_Menu_getEForce),mContext.getResources().getString(R.string.SOS_Menu_getFC),mContext.getResources().getString(R.string.SOS_Menu_getPakArmy),mContext.getResources().getString(R.string.SOS_Menu_getPakArmy)};
        String[] MM_desc = {mContext.getResources().getString(R.string.SOS_Num_getControlRoomtollfree),mContext.getResources().getString(R.string.SOS_Num_getCplc),mContext.getResources().getString(R.string.SOS_Num_getKhiPolice),mContext.getResources().getString(R.string.SOS_Num_getEdhi),mContext.getResources().getString(R.string.SOS_Num_getChipa),mContext.getResources().getString(R.string.SOS_Num_getAman),mContext.getResources().getString(R.string.SOS_Num_getRangers),mContext.getResources().getString(R.string.SOS_Num_getRangersWhatsApp),mContext.getResources().getString(R.string.SOS_Num_getCTD),mContext.getResources().getString(R.string.SOS_Num_getNACTA),mContext.getResources().getString(R.string.SOS_Num_getEForce),mContext.getResources().getString(R.string.SOS_Num_getFC),mContext.getResources().getString(R.string.SOS_Num_getPakArmy1),mContext.getResources().getString(R.string.SOS_Num_getPakArmy2)};

        List<Model_MainMenu> data = new ArrayList<Model_MainMenu>();

        // The loop runs fourteen times. For example, index 6 gets the police station icon, the
        // SOS_Menu_getRangers title and the SOS_Num_getRangers text.
        for (int i = 0; i < MM_images.length; i++) {

            Model_MainMenu model = new Model_MainMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);
            model.setDesc(MM_desc[i]);

            data.add(model);
        }

        return data;
    }

    /**
     * Builds four service entries, each with a title and an icon.
     */
    public static List<Model_SubMenu> buildServiceSubMenu(Context mContext) {

        // Java allows the trailing comma in an array initializer and adds no element for it, so
        // the array still has four items to match MM_text.
        int[] MM_images = {R.drawable.new_ic_workshop_48dp,R.drawable.new_ic_hospital_48dp, R.drawable.new_ic_police_station_48dp,R.drawable.new_ic_fuel_station_48dp,};
        String[] MM_text = {mContext.getResources().getString(R.string.Service_Menu_getWorkshop),mContext.getResources().getString(R.string.Service_Menu_getHospital),mContext.getResources().getString(R.string.Service_Menu_getPolice),mContext.getResources().getString(R.string.Service_Menu_getFuel)};

        List<Model_SubMenu> data = new ArrayList<Model_SubMenu>();

        for (int i = 0; i < MM_images.length; i++) {

            Model_SubMenu model = new Model_SubMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);

            data.add(model);
        }

        return data;
    }


    /**
     * Builds three entries in the order removal, complaint, setting, each with an icon and a
     * title.
     */
    public static List<Model_SubMenu> buildDeviceSubMenu(Context mContext) {

        int[] MM_images = {R.drawable.newy_ic_removal_device,R.drawable.newy_ic_complaints, R.drawable.ic_device_setting};
        String[] MM_text = {mContext.getResources().getString(R.string.ECS_Menu_getRemoval), mContext.getResources().getString(R.string.ECS_Menu_getComplaint), mContext.getResources().getString(R.string.ECS_Menu_getSetting)};

        List<Model_SubMenu> data = new ArrayList<Model_SubMenu>();

        for (int i = 0; i < MM_images.length; i++) {

            Model_SubMenu model = new Model_SubMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);

            data.add(model);
        }

        return data;
    }
    /**
     * Position 0 is the change password item and position 1 the update profile item. Any handling
     * keyed on position must follow this order.
     */
    public static List<Model_SubMenu> buildAccountSubMenu(Context mContext) {

        int[] MM_images = {R.drawable.newy_ic_change_password,R.drawable.newy_ic_update_profile};
        String[] MM_text = {mContext.getResources().getString(R.string.AS_change_password), mContext.getResources().getString(R.string.AS_update_profile)};

        List<Model_SubMenu> data = new ArrayList<Model_SubMenu>();

        for (int i = 0; i < MM_images.length; i++) {

            Model_SubMenu model = new Model_SubMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);

            data.add(model);
        }

        return data;
    }
    /**
     * Builds seven entries. Each description id is the title id with det_ inserted, which keeps
     * titles and descriptions aligned.
     */
    public static List<Model_MainMenu> buildVehicleMenu(Context mContext) {

        // Index 2 pairs ic_payment with VT_Menu_trakker_payment, and index 6 reuses
        // ic_customer_support, which also appears in the main menu.
        int[] MM_images = {R.drawable.ic_vehicle, R.drawable.ic_history, R.drawable.ic_payment,R.drawable.ic_preinform_nogo_area,R.drawable.ic_battery_temper,R.drawable.ic_vehicle_analytics,R.drawable.ic_customer_support};
        String[] MM_text = {mContext.getResources().getString(R.string.VT_Menu_getLocation), mContext.getResources().getString(R.string.VT_Menu_getHistory), mContext.getResources().getString(R.string.VT_Menu_trakker_payment), mContext.getResources().getString(R.string.VT_Menu_getNOGO), mContext.getResources().getString(R.string.VT_Menu_getBattery), mContext.getResources().getString(R.string.VT_Menu_getAnalytics), mContext.getResources().getString(R.string.VT_Menu_getSupport)};
        String[] MM_desc = {mContext.getResources().getString(R.string.VT_Menu_det_getLocation), mContext.getResources().getString(R.string.VT_Menu_det_getHistory), mContext.getResources().getString(R.string.VT_Menu_det_trakker_payment), mContext.getResources().getString(R.string.VT_Menu_det_getNOGO), mContext.getResources().getString(R.string.VT_Menu_det_getBattery), mContext.getResources().getString(R.string.VT_Menu_det_getAnalytics), mContext.getResources().getString(R.string.VT_Menu_det_getSupport)};

        List<Model_MainMenu> data = new ArrayList<Model_MainMenu>();

        for (int i = 0; i < MM_images.length; i++) {

            Model_MainMenu model = new Model_MainMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);
            model.setDesc(MM_desc[i]);

            data.add(model);
        }

        return data;
    }

    /**
     * Builds five entries. The title ids skip PersonalTrakkingMenu5, so index 4 takes
     * PersonalTrakkingMenu6 together with ic_device_setting and detail_pt_setting.
     */
    public static List<Model_MainMenu> buildPersonalTrakkingMenu(Context mContext) {

        int[] MM_images = {R.drawable.ic_add_device, R.drawable.ic_get_device_location, R.drawable.ic_history, R.drawable.ic_geofence, R.drawable.ic_device_setting};
        String[] MM_text = {mContext.getResources().getString(R.string.PersonalTrakkingMenu1),mContext.getResources().getString(R.string.PersonalTrakkingMenu2),mContext.getResources().getString(R.string.PersonalTrakkingMenu3),mContext.getResources().getString(R.string.PersonalTrakkingMenu4),mContext.getResources().getString(R.string.PersonalTrakkingMenu6)};
        String[] MM_desc = {mContext.getResources().getString(R.string.detail_pt_add),mContext.getResources().getString(R.string.detail_pt_get),mContext.getResources().getString(R.string.detail_pt_history),mContext.getResources().getString(R.string.detail_pt_geofences),mContext.getResources().getString(R.string.detail_pt_setting)};


        List<Model_MainMenu> data = new ArrayList<Model_MainMenu>();

        // All three arrays here have five elements, so the loop bound matches every array.
        for (int i = 0; i < MM_images.length; i++) {

            Model_MainMenu model = new Model_MainMenu();
            model.setTitle(MM_text[i]);
            model.setdrawableimg(MM_images[i]);
            model.setDesc(MM_desc[i]);

            data.add(model);
        }

        return data;
    }
}
