package com.dortavik.main.Activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.dortavik.main.Activities.MainMenuActivities.Businesses;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.Profile_Page;
import com.dortavik.main.Fragments.CurrentPackageFragment;
import com.dortavik.main.Fragments.FaqsFragment;
import com.dortavik.main.Fragments.HomeFragment;
import com.dortavik.main.Fragments.NotificationFragment;
import com.dortavik.main.Fragments.PrivacyPolicyFragment;
import com.dortavik.main.Location_Service.GPSService2;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.EnumStrings;
import com.dortavik.main.enums.DrawerMenuItem;
import com.dortavik.main.enums.FeatureTag;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.Picasso;

/**
 * Home of the app: a drawer whose entries are the pages of DrawerMenuItem, in that order, with the
 * user's profile in its header. HomeFragment is shown first.
 */
public class MainMenu extends AppCompatActivity {

    /**
     * The drawer's profile header. Profile_Page updates its first profile after an edit.
     */
    public static AccountHeader accountHeader;
    Drawer drawer;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        toolbar = (Toolbar) findViewById(R.id.toolbar_main_menu);
        setSupportActionBar(toolbar);

        // Profile pictures are URLs; Picasso loads them into the header.
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                Picasso.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                Picasso.with(imageView.getContext()).cancelRequest(imageView);
            }
        });

        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.color.colorPrimary)
                .withSelectionListEnabledForSingleProfile(false)
                .addProfiles(buildProfile())
                // The Track Me profile's picture opens Profile_Page, which edits it and updates this header.
                .withOnAccountHeaderProfileImageListener(new AccountHeader.OnAccountHeaderProfileImageListener() {
                    @Override
                    public boolean onProfileImageClick(View view, IProfile profile, boolean current) {
                        if (ProfileCache.getProfile(MainMenu.this) != null) {
                            startActivity(new Intent(MainMenu.this, Profile_Page.class));
                        }
                        return false;
                    }

                    @Override
                    public boolean onProfileImageLongClick(View view, IProfile profile, boolean current) {
                        return false;
                    }
                })
                .build();

        // One entry per DrawerMenuItem; its identifier is the constant's ordinal.
        String[] labels = EnumStrings.valuesAsStrings();
        IDrawerItem[] drawerItems = new IDrawerItem[labels.length];
        for (int i = 0; i < labels.length; i++) {
            drawerItems[i] = new PrimaryDrawerItem().withName(labels[i]).withIdentifier(i);
        }
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(accountHeader)
                .addDrawerItems(drawerItems)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        openPage(DrawerMenuItem.values()[(int) drawerItem.getIdentifier()]);
                        // false lets the drawer close itself.
                        return false;
                    }
                })
                .build();

        if (savedInstanceState == null) {
            openPage(DrawerMenuItem.MainMenu);
        }

        // A birthday push opens this screen with the picture to show.
        Bundle extras = getIntent().getExtras();
        if (savedInstanceState == null && extras != null && FeatureTag.birthday_dialog.toString().equalsIgnoreCase(extras.getString("custom_type"))) {
            DialogUtils.showImageDialog(this, extras.getString("image_url"));
        }
    }

    /**
     * The Track Me profile when one is stored, else the Trakker account, else the app name.
     */
    private ProfileDrawerItem buildProfile() {
        ProfileDrawerItem profile = new ProfileDrawerItem();
        Common_SocialProfile socialProfile = ProfileCache.getProfile(this);
        if (socialProfile != null) {
            profile.withName(socialProfile.getName()).withEmail(socialProfile.getTrackId());
            if (socialProfile.getPicUrl() != null && !socialProfile.getPicUrl().isEmpty()) {
                profile.withIcon(socialProfile.getPicUrl());
            }
        } else if (!SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString()).equals("a")) {
            LoginInfo loginInfo = LoginInfoCache.getLoginInfo(this);
            profile.withName(loginInfo.getName()).withEmail(loginInfo.getEmail());
        } else {
            profile.withName(getString(R.string.app_name));
        }
        return profile;
    }

    private void openPage(DrawerMenuItem page) {
        Fragment fragment;
        switch (page) {
            case Notification:
                fragment = new NotificationFragment();
                break;
            case AboutUS:
                startActivity(new Intent(this, Businesses.class));
                return;
            case Faq:
                fragment = new FaqsFragment();
                break;
            case Privacy:
                fragment = new PrivacyPolicyFragment();
                break;
            case CurrentPackage:
                // The package is a Track Me one, read with the Track Me profile: without one the
                // user signs up first, as from the home menu's Track Me entry.
                if (SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString()).equals("a")) {
                    Intent intent = new Intent(this, Set_Pin.class);
                    intent.putExtra(PreferenceKey.TrakkerCustomer.toString(), true);
                    startActivity(intent);
                    return;
                }
                fragment = new CurrentPackageFragment();
                break;
            case LogOut:
                logOut();
                return;
            default:
                fragment = new HomeFragment();
                break;
        }
        toolbar.setTitle(page.toString());
        getSupportFragmentManager().beginTransaction().replace(R.id.main_menu_container, fragment).commit();
    }

    /**
     * Forgets the stored accounts and location sharing, keeps the intro seen, and starts over.
     */
    private void logOut() {
        stopService(new Intent(this, GPSService2.class));
        if (Set_Pin.googleSignInClient != null) {
            Set_Pin.googleSignInClient.signOut();
        }
        SharedPrefsHelper.clearAll(this);
        SharedPrefsHelper.saveBoolean(true, PreferenceKey.FirstTimeLaunch.toString(), this);
        ProfileCache.clearCache();
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
