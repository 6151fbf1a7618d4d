/*
 * Fills an Android navigation drawer Menu, a FloatingActionMenu and a keyed map of ActionGroup
 * sections with console entries. Each entry appears only when its checks on the GooConsoleBase
 * singleton pass at call time. build() appends the caller's CustomMenuItems first, then fixed
 * items and submenus for rewards, shopping, account, discover and contact. It numbers every item
 * id as a group base plus 100 times its position, and each listener it creates closes the drawer,
 * when one is given, before running its action. setup() rebuilds the floating buttons and hides
 * the menu when none apply, while buildMenuSections() builds similar entries as ActionGroups with
 * no drawer handling.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.go.console.R;
import com.google.ads.consent.ConsentInformation;

import goo.console.GooConsole;
import goo.console.gobj.CustomMenuItem;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods and no fields, so nothing is kept between calls; every decision is made
 * from the GooConsoleBase and GooConsole checks read while the method runs.
 */
public class DrawerMenuBuilder {


    /**
     * Appends to menu and never clears it, so a second call on the same Menu adds a second set of
     * entries. The caller must clear the menu first when rebuilding. activity must be non-null
     * because every title and icon is read through its resources. drawer may be null, and the
     * listeners then run their action without closing anything. listMenus may be null or empty.
     */
    public static void build(final Activity activity, final DrawerLayout drawer, final Menu menu, final List<CustomMenuItem> listMenus) {
        // Shared order and id counter for top-level entries, starting at 1. Each flat item or
        // submenu takes the current value and then advances it. For example, with two dynamic
        // items using 1 and 2, the math game item gets order 3 and id 100000 + 100 * 3 = 100300.
        int i_menu = 1;
        // Placeholder base that is overwritten before use: 100001 for the reward submenu and
        // 300000 for shopping. The account, discover and contact submenus use literal bases
        // instead.
        int iMenuGroup = -1;
        // Holder for the last item added when code must touch it after add(). The account section
        // reads it back to attach a listener and change the title.
        MenuItem localMenuItem = null;
        // Each section reassigns this to the submenu it has just created before adding children,
        // so child items always land under the section that was opened last.
        SubMenu localSubMenu = null;
        // the result is not used; the menu is always built
        menu.hasVisibleItems();

        // With a null or empty list nothing is added here, and the fixed items below start at
        // order 1, id 100100.
        if (listMenus != null && listMenus.size() > 0) {
            // add dynamic menus; this is the first part of menu items
            for (CustomMenuItem menuItem : listMenus) {

                // Dynamic items share group 100000 with the fixed flat items. Their id is 100000 +
                // 100 * i_menu and their order is i_menu, so the first one is id 100100, order 1.
                // The icon id goes through loadIcon. The click listener is the item's own, so this
                // builder adds no drawer closing for these entries.
                menu.add(100000, 100000 + 100 * i_menu, i_menu, menuItem.getTitle())
                        .setIcon(loadIcon(activity, menuItem.getIcon()))
                        .setOnMenuItemClickListener(menuItem.getListener());

                // Advances the counter, so the fixed items continue the numbering after the last
                // dynamic item.
                i_menu++;
            }


        }


        // start adding native menus ads
        // learn more

        if (GooConsoleBase.getInstance().getLong("ENABLE_MATH_GAME", 1L) > 0) {
            // Shown when getLong returns more than 0. The value 1L is passed as the fallback
            // argument. The item takes the next flat order and an id of the form 100000 + 100 *
            // i_menu.
            menu.add(100000, 100000 + 100 * i_menu, i_menu, activity.getResources().getString(R.string.com_goconsole_menu_play_math_game))
                    .setIcon(loadIcon(activity, R.drawable.ic_menu))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Guards against the null drawer that build() accepts. The same null
                            // check precedes every drawer close in this method.
                            if (drawer != null) {
                                closeDrawer(drawer);
                            }
                            // The second argument is the negation of isAdsBlocked(), so it is
                            // false whenever ads are blocked.
                            GooConsoleBase.getInstance().runMathGame(activity, !GooConsoleBase.getInstance().isAdsBlocked());
                            // Returning false leaves the click unconsumed, so Android still runs
                            // the menu's normal item-selected handling after this listener. The
                            // account items further down return true instead, which consumes the
                            // click.
                            return false;
                        }
                    });
            // Advances the order only when the math game item was added, so the next item fills
            // the gap when it is not.
            i_menu++;
        }

        // Read once at build time and captured by the listener below, so a tap uses this value
        // even if the setting changes before the menu is rebuilt.
        final String videoUrl = GooConsoleBase.getInstance().resolveSetting("YOUTUBE_APP_VIDEO_GUIDE", "");
        // The item needs both the "709" check and a non-empty URL. An empty string from
        // resolveSetting, which is also the fallback passed to it, suppresses the item.
        if (GooConsoleBase.getInstance().isEnabled("709") && !videoUrl.equals("")) {
            // Final copy of the counter. The id uses this copy and the order uses i_menu, which
            // hold the same value here.
            final int r_i_menu = i_menu;
            menu.add(100000, 100000 + 100 * r_i_menu, i_menu, activity.getResources().getString(R.string.com_goconsole_menu_video_guide))
                    .setIcon(loadIcon(activity, R.drawable.ic_rss_feed_black_24dp))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (drawer != null) {
                                closeDrawer(drawer);
                            }
                            // Passes the URL captured at build time along with the activity.
                            GooConsoleBase.getInstance().showVideoGuide(activity, true, videoUrl);
                            return false;
                        }
                    });
            i_menu++;
        }
        // The checks short-circuit left to right. When ads are blocked, neither "708" nor "GCB12B"
        // is queried and the item is skipped.
        if(!GooConsoleBase.getInstance().isAdsBlocked()&& GooConsoleBase.getInstance().isEnabled("708") && GooConsoleBase.getInstance().isEnabled("GCB12B") ){

            // Same final-copy pattern as the video guide item. The id comes from r_i_menu and the
            // order from i_menu, both the same number.
            final int r_i_menu = i_menu;
            menu.add(100000, 100000 + 100 * r_i_menu, i_menu, activity.getResources().getString(R.string.com_goconsole_menu_best_offer))
                    .setIcon(loadIcon(activity, R.drawable.ic_mood_black_24dp))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (drawer != null) {
                                closeDrawer(drawer);
                            }
                            // Delegates to openBestOffer after the drawer has been closed.
                            GooConsoleBase.getInstance().openBestOffer(activity);
                            return false;
                        }
                    });
            i_menu++;
        }
        // Gated only by isEnemyActivityEnabled(), with no ads or flag check.
        if(GooConsoleBase.getInstance().isEnemyActivityEnabled()) {
            final int r_i_menu = i_menu;
            // Takes the next flat position. For example, if only the math game was added before
            // it, this item gets order 2 and id 100200.
            menu.add(100000, 100000 + 100 * r_i_menu, i_menu, activity.getResources().getString(R.string.com_goconsole_menu_read_guide))
                    .setIcon(loadIcon(activity, R.drawable.ic_menu))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (drawer != null) {
                                closeDrawer(drawer);
                            }
                            // Opens the error screen through ConsoleUtils with false as its second
                            // argument.
                            ConsoleUtils.openErrorScreen(activity, false);
                            return false;

                        }
                    });
            i_menu++;
        }

        // Free reward

        if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("724") && GooConsoleBase.getInstance().isActiveRewards() && GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {
            // The reward submenu base ends in 01 rather than 00. Its ids (100001, 100101, 100201,
            // and so on) therefore never equal a flat id (100100, 100200, and so on) that shares
            // group 100000.
            iMenuGroup = 100001;
            // Post-increment: the submenu takes the current order and i_menu advances past it. For
            // example, after three flat items (orders 1 to 3) the submenu is order 4 and the next
            // section starts at 5.
            localSubMenu = menu.addSubMenu(iMenuGroup, iMenuGroup, i_menu++, activity.getResources().getString(R.string.com_goconsole_menu_free_reward));
            // The first child always takes position 1, id 100001 + 100 = 100101. Its title joins
            // the gift point name and the lucky spin string with one space.
            localMenuItem = localSubMenu.add(iMenuGroup, iMenuGroup + 100 * 1, 1, ConsoleUtils.getGiftFriendlyPointName()+ " " + GooConsole.getString(activity,R.string.com_goconsole_filooz_lucky_spin))
                    .setIcon(loadIcon(activity, R.drawable.com_goconsole_fab_add))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        // This listener and a few others in the submenu call
                        // drawer.closeDrawer(Gravity.START) directly. That is the same call the
                        // closeDrawer helper makes.
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {


                            if (drawer != null) {
                                drawer.closeDrawer(Gravity.START);
                            }
                            // Starts the wheel through GooConsole rather than through the
                            // GooConsoleBase instance.
                            GooConsole.playWheel(activity);
                            return false;
                        }
                    });

            // Child positions continue from 2 because position 1 belongs to the lucky spin item.
            int item_position=2;
            // Uses GooConsole.is rather than isEnabled. When it is false, the gift program item
            // below takes position 2 (id 100201) instead of 3 (id 100301).
            if (GooConsole.is("GCB13")) {
                // The title puts the rewarded board text first and the point name second, the
                // reverse of the lucky spin title.
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * 2, item_position, GooConsole.getString(activity,R.string.com_goconsole_filooz_rewardedboard) + " " + ConsoleUtils.getGiftFriendlyPointName())
                        .setIcon(loadIcon(activity, R.drawable.com_goconsole_fab_add))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {



                                if (drawer != null) {
                                    drawer.closeDrawer(Gravity.START);
                                }
                                GooConsole.rewardedboard(activity);
                                return false;
                            }
                        });
                // Advances only when the board item was added, so the positions after it stay
                // contiguous.
                item_position++;
            }

            // Gift program

            localSubMenu.add(iMenuGroup, iMenuGroup + 100 * item_position, item_position, activity.getResources().getString(R.string.com_goconsole_menu_gift_program))
                    .setIcon(loadIcon(activity, R.drawable.com_goconsole_fab_add))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        // The gift program item above always takes the current item_position,
                        // either 2 or 3 depending on the "GCB13" check.
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {


                            if (drawer != null) {
                                closeDrawer(drawer);
                            }
                            // Opens the board through GooConsoleBase.showRewardedBoard, a
                            // different call from GooConsole.rewardedboard used by the item above.
                            GooConsoleBase.getInstance().showRewardedBoard(activity);
                            return false;
                        }
                    });

            // Moves the position past the gift program item, which is always present in this
            // submenu.
            item_position++;

            // What's gift program

            localSubMenu.add(iMenuGroup, iMenuGroup + 100 * item_position, item_position, GooConsole.getString(activity,R.string.com_goconsole_whats_gift_program))
                    .setIcon(loadIcon(activity, R.drawable.com_goconsole_fab_add))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        // The item above, explaining the gift program, is also unconditional
                        // within the submenu, so it always follows the gift program item.
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {


                            if (drawer != null) {
                                drawer.closeDrawer(Gravity.START);
                            }
                            // Shows the gift intro through ConsoleUtils with fixed arguments.
                            // Nothing here depends on the menu item clicked.
                            ConsoleUtils.showGiftIntro(activity, true, 0, true, true);
                            return false;
                        }
                    });
            // After this line item_position is 4 without the "GCB13" board item or 5 with it.
            item_position++;
            // Invite friends

            final int r_item_position = item_position;
            // Invite entries need the extra "710" check. For example, with "GCB13" on, the invite
            // item takes position 5, id 100501.
            if (GooConsoleBase.getInstance().isEnabled("710")) {
                // Uses the final copy r_item_position, which equals item_position at this point.
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * r_item_position, r_item_position, activity.getResources().getString(R.string.com_goconsole_invite_friends_to_earn_title))

                        .setIcon(loadIcon(activity, R.drawable.com_goconsole_fab_add))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                if (drawer != null) {
                                    drawer.closeDrawer(Gravity.START);
                                }
                                // Runs the share flow through GooConsole after closing the drawer.
                                GooConsole.shareWithFriend(activity);


                                return false;
                            }
                        });
                // Advances so the validation item, if added, lands right after the invite item.
                item_position++;


                // The validation entry appears only while hasReferralCode() is false, and only
                // inside the "710" block, so it never shows without the invite item.
                if (!GooConsoleBase.getInstance().hasReferralCode()) {
                    // Final copy of the position, which keeps the same id-from-position rule as
                    // the other children.
                    final int r_item_validate = item_position;
                    localSubMenu.add(iMenuGroup, iMenuGroup + 100 * r_item_validate, r_item_validate, activity.getResources().getString(R.string.com_goconsole_validate_invite))

                            .setIcon(loadIcon(activity, R.drawable.com_goconsole_fab_add))

                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                @Override
                                public boolean onMenuItemClick(MenuItem item) {

                                    if (drawer != null) {
                                        drawer.closeDrawer(Gravity.START);
                                    }
                                    // Starts invitation validation with true as its second
                                    // argument.
                                    GooConsole.validateInvitation(activity, true);


                                    return false;
                                }
                            });
                    // Advances only when the validation item was added, so the daily giveaway item
                    // takes the next free slot.
                    item_position++;
                }

            }

            // daily giveaway offer

            if (GooConsoleBase.getInstance().isDailyGiveAwayEnabled()) {
                // The giveaway takes the current position and nothing advances it afterwards,
                // because it is the last child. With every reward check on, the positions run:
                // spin 1, board 2, gift 3, what's gift 4, invite 5, validate 6, giveaway 7 (id
                // 100701).
                final int r_dailygift = item_position;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * r_dailygift, r_dailygift, activity.getResources().getString(R.string.com_goconsole_menu_daily_giveaway))
                        .setIcon(loadIcon(activity, R.drawable.com_goconsole_fab_add))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Shows the daily giveaway with true as its second argument.
                                GooConsoleBase.getInstance().showDailyGiveaway(activity, true);
                                return false;
                            }
                        });
            }


        }

        //Goo shopping
        if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("725") && ((GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) || GooConsoleBase.getInstance().isEnabled("GCB7"))) {
            // The section opens when ads are not blocked and "725" is on, and either both "GCA3"
            // and "GCA2" or "GCB7" are on. That guarantees at least the store item or the feature
            // store item below.
            iMenuGroup = 300000;
            // Same post-increment as the reward submenu: the shopping submenu takes the current
            // top-level order and i_menu advances.
            localSubMenu = menu.addSubMenu(iMenuGroup, iMenuGroup, i_menu++, activity.getResources().getString(R.string.com_goconsole_menu_shopping));
            // Local position counter for shopping children, starting at 1. Each child id is 300000
            // + 100 * position.
            int r_i_sub_menu = 1;

            if (GooConsoleBase.getInstance().isEnabled("GCB10")) {
                // When isAdsAllowed() is true, an actionable remove-ads item is added. Otherwise a
                // plain "ads removed" entry is added. Either way one position is used, so the
                // following ids shift the same amount.
                if (GooConsoleBase.getInstance().isAdsAllowed()) {
                    localMenuItem = localSubMenu.add(iMenuGroup, iMenuGroup + 100 * r_i_sub_menu, r_i_sub_menu, activity.getResources().getString(R.string.com_goconsole_menu_remove_ads))
                            .setIcon(loadIcon(activity, R.drawable.ic_delete_black_24dp))
                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (drawer != null) {
                                        closeDrawer(drawer);
                                    }
                                    GooConsoleBase.getInstance().showRemoveAds(activity);
                                    return false;
                                }
                            });
                    // Advances so the next shopping child takes position 2 (id 300200).
                    r_i_sub_menu++;
                } else {
                    // This entry has no icon and no click listener. Tapping it only goes through
                    // the menu's normal item-selected handling.
                    localMenuItem = localSubMenu.add(iMenuGroup, iMenuGroup + 100 * r_i_sub_menu, r_i_sub_menu, activity.getResources().getString(R.string.com_goconsole_menu_ads_removed));
                    r_i_sub_menu++;

                }


            }

            // Support us
            if (GooConsoleBase.getInstance().isEnabled("GCB11")) {
                // Post-increment into a final local: the item uses the current counter value and
                // the counter moves on. The same pattern is used by every later child here.
                final int position = r_i_sub_menu++;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_support_us))

                        .setIcon(loadIcon(activity, R.drawable.ic_payment_black_24dp))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the support flow after the drawer closes.
                                GooConsoleBase.getInstance().showSupportUs(activity);

                                return false;
                            }
                        });
            }

            // App Points

            final String pointString = GooConsoleBase.getInstance().getProductCountText("GCC3");
            // pointString is fetched even when "GCB12" is off. The item is added only when it is
            // on and the text is non-empty, and the title becomes the points label followed by
            // that text in parentheses.
            if (GooConsoleBase.getInstance().isEnabled("GCB12") && !pointString.equals("")) {

                final int position = r_i_sub_menu++;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_app_points) + " (" +pointString + ")")
                        .setIcon(loadIcon(activity, R.drawable.ic_mood_black_24dp))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the point store through GooConsoleBase.
                                GooConsoleBase.getInstance().showPointStore(activity);

                                return false;
                            }
                        });
            }

            // store

            if (GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {

                // The count text from "GCC2" is appended without an emptiness check, so an empty
                // result gives a title ending in " ()".
                final int position = r_i_sub_menu++;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_store) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC2") + ")")

                        .setIcon(loadIcon(activity, R.drawable.ic_store_black_24dp))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the store after the drawer closes.
                                GooConsoleBase.getInstance().showStore(activity);

                                return false;
                            }
                        });
            }

            // Feature Store

            if (GooConsoleBase.getInstance().isEnabled("GCB7")) {

                // Shown on "GCB7" alone, which is why the section condition accepts "GCB7" without
                // "GCA3" and "GCA2".
                final int position = r_i_sub_menu++;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_feature_store) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC1") + ")")

                        .setIcon(loadIcon(activity, R.drawable.ic_store_black_24dp))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the pro version store through GooConsoleBase.
                                GooConsoleBase.getInstance().showProVersionStore(activity);

                                return false;
                            }
                        });
            }

            // Cart
            if (GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {
                // Gated like the store item. With every shopping check on and ads allowed, the
                // children run: remove ads 1, support 2, points 3, store 4, feature store 5, cart
                // 6, orders 7, my features 8 (ids 300100 to 300800).
                final int position = r_i_sub_menu++;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_shopping_cart) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC4") + ")")

                        .setIcon(loadIcon(activity, R.drawable.ic_shopping_cart_black_24dp))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the cart after the drawer closes.
                                GooConsoleBase.getInstance().showCart(activity);
                                return false;
                            }
                        });

            }

            // orders
            if (GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {
                // Orders shares the "GCA3" and "GCA2" gate with store and cart, so those three
                // appear together.
                final int position = r_i_sub_menu++;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_my_orders) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC5") + ")")

                        .setIcon(loadIcon(activity, R.drawable.ic_view_list_black_24dp))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the orders screen through GooConsoleBase.
                                GooConsoleBase.getInstance().showOrders(activity);
                                return false;
                            }
                        });

            }

            // my features
            if (GooConsoleBase.getInstance().isEnabled("GCB7")) {
                // My features shares the "GCB7" gate with the feature store, so the two appear
                // together.
                final int position = r_i_sub_menu++;
                localSubMenu.add(iMenuGroup, iMenuGroup + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_my_features) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC6") + ")")

                        .setIcon(loadIcon(activity, R.drawable.ic_view_list_black_24dp))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the pro version view through GooConsoleBase.
                                GooConsoleBase.getInstance().showMyProVersion(activity);
                                return false;
                            }
                        });

            }



        }

        // Account menu

        boolean validAccountMenu = false;

        // The account submenu is created when "723" is on and at least one of the six checks in
        // the parentheses passes.
        if (GooConsoleBase.getInstance().isEnabled("723") &&
                (
                        (GooConsoleBase.getInstance().isEnabled("GCB3")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCB4")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCB5")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCB6")) ||
                                (GooConsoleBase.getInstance().isEnabled("712")) ||(GooConsoleBase.getInstance().isEnabled("GCA5"))
                )) {
            // Only this flag decides whether the submenu is created below. Each item inside still
            // runs its own check.
            validAccountMenu = true;
        }

        //login fb

        if (validAccountMenu) {
            // Uses the literal base 200000 for the group and submenu id and takes the next
            // top-level order.
            localSubMenu = menu.addSubMenu(200000, 200000, i_menu++, activity.getResources().getString(R.string.com_goconsole_menu_account));
            // Account children count from 1. Their ids are 200000 + 100 * position.
            int r_i_sub_menu = 1;
            // The Facebook entry needs ads not blocked as well as "GCB3".
            if ((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled("GCB3")) {
                // Hard-codes id 200100. Because r_i_sub_menu is always 1 at this point, this
                // matches the base plus 100 times position rule.
                localMenuItem = localSubMenu.add(200000, 200100, r_i_sub_menu, activity.getResources().getString(R.string.com_goconsole_menu_your_facebook))
                        .setIcon(loadIcon(activity, R.drawable.ic_account_circle_black_24dp));
                // The listener is attached after add() because the item is kept in localMenuItem
                // for the title change below.
                localMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (drawer != null) {
                            closeDrawer(drawer);
                        }
                        GooConsoleBase.getInstance().openFacebookAccount(activity);
                        // Returns true, which consumes the click so no further menu handling runs
                        // for it. The other items in build() return false.
                        return true;
                    }
                });
                // Replaces the title added above: it stays on the "your Facebook" text when logged
                // in and switches to the login text otherwise.
                if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
                    localMenuItem.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_your_facebook));
                } else {
                    // login
                    localMenuItem.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_login_to_facebook));
                }
                r_i_sub_menu++;

            }

            // login google


            if (GooConsoleBase.getInstance().isEnabled("712")) {
                // The id uses this copy and the order uses r_i_sub_menu, both the same number.
                // With the Facebook item present the Google item is position 2 (id 200200),
                // otherwise position 1 (id 200100).
                final int r_sub_menu = r_i_sub_menu;

                localMenuItem = localSubMenu.add(200000, 200000 + 100 * r_sub_menu, r_i_sub_menu, activity.getResources().getString(R.string.com_goconsole_menu_your_google))
                        .setIcon(loadIcon(activity, R.drawable.ic_account_circle_black_24dp));
                // Attached separately for the same reason as the Facebook item: the item is still
                // needed afterwards for setTitle.
                localMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (drawer != null) {
                            closeDrawer(drawer);
                        }
                        GooConsoleBase.getInstance().openGoogleAccount(activity);
                        // Consumes the click, like the Facebook entry.
                        return true;
                    }
                });
                // Same title swap as Facebook: logged-in text or the login prompt.
                if (GooConsoleBase.getInstance().isLoggedToGoogle()) {
                    localMenuItem.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_your_google));
                } else {
                    // login
                    localMenuItem.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_login_to_google2));
                }

                // Advances only when the Google item was added.
                r_i_sub_menu++;
            }


            // My account needs ads not blocked and "GCB4".
            if ((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled("GCB4")) {
                final int position = r_i_sub_menu++;
                localSubMenu.add(200000, 200000 + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_my_account))
                        .setIcon(loadIcon(activity, R.drawable.ic_account_circle_black_24dp))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the account screen through GooConsoleBase.
                                GooConsoleBase.getInstance().openMyAccount(activity);
                                return false;
                            }
                        });

            }




            // The consent settings entry needs "GCB4" and the Google consent SDK's
            // isRequestLocationInEeaOrUnknown(). It has no ads-blocked check, so it can appear
            // even when My account does not.
            if (GooConsoleBase.getInstance().isEnabled("GCB4") && ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                final int position = r_i_sub_menu++;
                localSubMenu.add(200000, 200000 + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_settings))
                        .setIcon(loadIcon(activity, R.drawable.ic_account_circle_black_24dp))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Shows the consent flow after the drawer closes.
                                GooConsoleBase.getInstance().showConsent(activity);
                                return false;
                            }
                        });

            }

            // Share uses only "GCB5", with no ads-blocked check.
            if (GooConsoleBase.getInstance().isEnabled("GCB5")) {
                final int position = r_i_sub_menu++;
                localSubMenu.add(200000, 200000 + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_share_this_app))
                        .setIcon(loadIcon(activity, R.drawable.ic_share_black_24dp))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Shares the current app through GooConsoleBase.
                                GooConsoleBase.getInstance().shareCurrentApp(activity);
                                return false;
                            }
                        });

            }

            // Rate uses only "GCB6", with no ads-blocked check.
            if (GooConsoleBase.getInstance().isEnabled("GCB6")) {
                final int position = r_i_sub_menu++;
                localSubMenu.add(200000, 200000 + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_rate_this_app))
                        .setIcon(loadIcon(activity, R.drawable.ic_star_black_24dp))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the rating page after the drawer closes.
                                GooConsoleBase.getInstance().openRatePage(activity);
                                return false;
                            }
                        });

            }


        }

        // Blocked ads suppress the whole discover section before any of its flags are read.
        if (!GooConsoleBase.getInstance().isAdsBlocked()) {
            // more discovers
            if (GooConsoleBase.getInstance().isEnabled("722") &&
                    (
                            (GooConsoleBase.getInstance().isEnabled("GCA4")) ||
                                    (GooConsoleBase.getInstance().isEnabled("GCA5")) ||
                                    (GooConsoleBase.getInstance().isEnabled("715")) ||
                                    (GooConsoleBase.getInstance().isEnabled("GCA1"))
                    )
                    ) {

                // Local base for the discover submenu. The children below write the literal 400000
                // as their group, which equals this value.
                int iMenuID = 400000;
                // Same post-increment of the top-level order as the other submenus.
                localSubMenu = menu.addSubMenu(iMenuID, iMenuID, i_menu++, activity.getResources().getString(R.string.com_goconsole_menu_discover));
                // Discover children count from 1. Their ids are 400000 + 100 * position.
                int r_i_sub_menu = 1;
                // advertise apps
                if (GooConsoleBase.getInstance().isEnabled("GCA4")) {
                    // More apps needs "GCA4" and isApps_ads_active() on the application object.
                    if(GooConsoleBase.getInstance().getApplication().isApps_ads_active()) {
                        // The counter is advanced before the add, while the item itself uses
                        // literal order 1 and id 400100. That is the same as the position-1 rule,
                        // and the next child then gets 2.
                        r_i_sub_menu++;
                        localSubMenu.add(400000, 400100, 1, activity.getResources().getString(R.string.com_goconsole_menu_more_apps))
                                .setIcon(loadIcon(activity, R.drawable.ic_apps_black_24dp))
                                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        if (drawer != null) {
                                            closeDrawer(drawer);
                                        }
                                        // Shows the apps list after the drawer closes.
                                        GooConsoleBase.getInstance().showAppsList(activity);
                                        return false;
                                    }
                                });
                    }

                    // These are the same two checks as the block above, so the more apps item and
                    // this item are added together or not at all.
                    if(GooConsoleBase.getInstance().isEnabled("GCA4")) {
                        if(GooConsoleBase.getInstance().getApplication().isApps_ads_active()) {
                            // Takes the next position. After the more apps item that is 2, giving
                            // id 400200.
                            final int position = r_i_sub_menu++;
                            localSubMenu.add(400000, 400000+100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_to_day_app))
                                    .setIcon(loadIcon(activity, R.drawable.ic_apps_black_24dp))
                                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            if (drawer != null) {
                                                closeDrawer(drawer);
                                            }
                                            // Shows a random app interstitial after the drawer
                                            // closes.
                                            GooConsoleBase.getInstance().showRandomAppInterstitial(activity);
                                            return false;
                                        }
                                    });
                        }

                    }


                }
                // The newsletter item needs both "715" and "GCA5". Either one alone satisfies the
                // section condition but adds no newsletter item.
                if (GooConsoleBase.getInstance().isEnabled("715")) {
                    if ((GooConsoleBase.getInstance().isEnabled("GCA5"))) {

                        // Takes the next free discover position, which depends on whether the two
                        // app items were added.
                        final int position = r_i_sub_menu++;
                        localSubMenu.add(400000, 400000 + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_newsletter))
                                .setIcon(loadIcon(activity, R.drawable.ic_favorite_black_24dp))
                                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {


                                        if (drawer != null) {
                                            closeDrawer(drawer);
                                        }
                                        // Opens a random mail form through GooConsoleBase.
                                        GooConsoleBase.getInstance().showMailformRandom(activity);
                                        return false;
                                    }
                                });


                    }
                }

                // News uses only "GCA1" and takes the last used discover position.
                if ((GooConsoleBase.getInstance().isEnabled("GCA1")) ) {

                    final int position = r_i_sub_menu++;
                    localSubMenu.add(400000, 400000 + 100 * position, position, activity.getResources().getString(R.string.com_goconsole_menu_news))
                            .setIcon(loadIcon(activity, R.drawable.ic_rss_feed_black_24dp))
                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (drawer != null) {
                                        closeDrawer(drawer);
                                    }
                                    // Opens the news screen after the drawer closes.
                                    GooConsoleBase.getInstance().showNews(activity);
                                    return false;
                                }
                            });

                }

            }
        }

        //Contact Us
        boolean validContactMenu = false;
        // The contact section needs "726" plus at least one of the five checks tested below.
        if (GooConsoleBase.getInstance().isEnabled("726" )) {


            if((GooConsoleBase.getInstance().isEnabled( "GCB8" )) || (GooConsoleBase.getInstance().isEnabled("GCB1")) || (GooConsoleBase.getInstance().isEnabled("GCA8"))
                    || (GooConsoleBase.getInstance().isEnabled("GCB9")) || (GooConsoleBase.getInstance().isEnabled("GCA9"))

                    ) {
                // Only decides whether the submenu is created. Each child repeats its own check.
                validContactMenu = true;
            }
        }


        if (validContactMenu) {
            // Base 500000 and the app name as title. i_menu is passed without incrementing because
            // nothing later in build() reads it.
            localSubMenu = menu.addSubMenu(500000, 500000, i_menu, activity.getResources().getString(R.string.app_name));
            // Contact children count from 1. Their ids are 500000 + 100 * position.
            int r_i_sub_menu = 1;

            // Contact us needs ads not blocked and "GCB8".
            if((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled( "GCB8")){
                // Hard-codes id 500100 with order r_i_sub_menu, which is 1 here. Contact children
                // get no icon.
                localSubMenu.add(500000, 500100, r_i_sub_menu, activity.getResources().getString(R.string.com_goconsole_menu_contact_us))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the message form after the drawer closes.
                                GooConsoleBase.getInstance().showMessageForm(activity);

                                return false;
                            }
                        });
                // Advances so the suggestions item, which has the same gate, takes position 2 (id
                // 500200).
                r_i_sub_menu++;
            }

            // Same condition as contact us, so the two items always appear together.
            if((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled( "GCB8")){
                final int position = r_i_sub_menu++;
                localSubMenu.add(500000, 500000+100*position, position, activity.getResources().getString(R.string.com_goconsole_menu_suggestions))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the same message form as contact us.
                                GooConsoleBase.getInstance().showMessageForm(activity);
                                return false;
                            }
                        });

            }



            // Facebook page needs ads not blocked and "GCB1".
            if((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled("GCB1")){
                final int position = r_i_sub_menu++;
                localSubMenu.add(500000, 500000+100*position, position, activity.getResources().getString(R.string.com_goconsole_menu_facebook_page))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the Facebook page through GooConsoleBase.
                                GooConsoleBase.getInstance().showFacebookPage(activity);
                                return false;
                            }
                        });

            }
            // Developer page needs ads not blocked and "GCA8".
            if((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled("GCA8")){
                final int position = r_i_sub_menu++;
                localSubMenu.add(500000, 500000+100*position, position, activity.getResources().getString(R.string.com_goconsole_menu_play_dev))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the developer page after the drawer closes.
                                GooConsoleBase.getInstance().showDeveloperPage(activity);
                                return false;
                            }
                        });

            }
            // Website needs ads not blocked and "GCA9".
            if((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled("GCA9")){
                final int position = r_i_sub_menu++;
                localSubMenu.add(500000, 500000+100*position, position, activity.getResources().getString(R.string.com_goconsole_menu_website))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the website through GooConsoleBase.
                                GooConsoleBase.getInstance().showWebsite(activity);
                                return false;
                            }
                        });

            }

            // Privacy
            if((GooConsoleBase.getInstance().isEnabled("GCB9"))){
                // Privacy policy uses only "GCB9", so it is the one contact child that can appear
                // while ads are blocked.
                final int position = r_i_sub_menu++;
                localSubMenu.add(500000, 500000+100*position, position, activity.getResources().getString(R.string.com_goconsole_menu_privacy_policy))

                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                if (drawer != null) {
                                    closeDrawer(drawer);
                                }
                                // Opens the privacy policy after the drawer closes.
                                GooConsoleBase.getInstance().openPrivacyPolicy(activity);
                                return false;
                            }
                        });

            }


        }
    }


    /**
     * Clears every button first, so repeated calls rebuild rather than stack buttons. It then adds
     * up to four mini buttons in a fixed order: store product, more apps, today's app, today's
     * product.
     */
    public static void setup(final Activity activity, final FloatingActionMenu fabMenu) {
        fabMenu.removeAllMenuButtons();

        // Set to true by each block that adds a button. It decides at the end whether the menu is
        // hidden.
        boolean visible = false;
        // With ads blocked no button is added, visible stays false and the menu is hidden.
        if (!GooConsoleBase.getInstance().isAdsBlocked()) {


            // The store button needs both "GCA3" and "GCA2", the same pair that gates the store
            // item in build().
            if ((GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2"))) {
                visible = true;

                // Each button is created with the activity as its context, and is not added to the
                // menu until addMenuButton below.
                FloatingActionButton iconCreatePublicProduct = new FloatingActionButton(activity);
                iconCreatePublicProduct.setLabelText(activity.getResources().getString(R.string.com_goconsole_menu_new_product_on_store));
                // Every floating button here uses the same ic_edit drawable through
                // Resources.getDrawable; only the label differs.
                iconCreatePublicProduct.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit));
                // SIZE_MINI is the floating action library's small button size.
                iconCreatePublicProduct.setButtonSize(FloatingActionButton.SIZE_MINI);
                iconCreatePublicProduct.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the floating menu with animation before the action
                                // starts. Each button in this method does the same.
                                fabMenu.close(true);

                                // Opens the store through GooConsoleBase.
                                GooConsoleBase.getInstance().showStore(activity);

                            }
                        }
                );
                // Adds the button after its listener is set, so it is usable as soon as it
                // appears.
                fabMenu.addMenuButton(iconCreatePublicProduct);


            }


            // The more apps button uses the same "GCA4" and isApps_ads_active() checks as the
            // discover items in build().
            if ((GooConsoleBase.getInstance().isEnabled("GCA4")) && (GooConsoleBase.getInstance().getApplication().isApps_ads_active())) {
                visible = true;


                FloatingActionButton iconMoreApps = new FloatingActionButton(activity);
                iconMoreApps.setLabelText(activity.getResources().getString(R.string.com_goconsole_menu_more_apps_on_store));
                iconMoreApps.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit));
                iconMoreApps.setButtonSize(FloatingActionButton.SIZE_MINI);
                iconMoreApps.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the floating menu first, as the store button does.
                                fabMenu.close(true);

                                // Shows the apps list through GooConsoleBase.
                                GooConsoleBase.getInstance().showAppsList(activity);

                            }
                        }
                );
                // Appended after the store button, if that one was added.
                fabMenu.addMenuButton(iconMoreApps);


            }

            // Same condition as the more apps button, so the two appear together.
            if ((GooConsoleBase.getInstance().isEnabled("GCA4")) && GooConsoleBase.getInstance().getApplication().isApps_ads_active()) {

                visible = true;


                FloatingActionButton iconDayApp = new FloatingActionButton(activity);
                iconDayApp.setLabelText(activity.getResources().getString(R.string.com_goconsole_menu_to_day_app));
                iconDayApp.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit));
                iconDayApp.setButtonSize(FloatingActionButton.SIZE_MINI);
                iconDayApp.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fabMenu.close(true);

                                // Shows a random app interstitial, the same action as the today's
                                // app item in build().
                                GooConsoleBase.getInstance().showRandomAppInterstitial(activity);

                            }
                        }
                );
                // Appended third when present.
                fabMenu.addMenuButton(iconDayApp);


            }

            // Same condition as the first button, so the today's product button always accompanies
            // the store product button.
            if ((GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2"))) {

                visible = true;
                FloatingActionButton iconCreateProduct = new FloatingActionButton(activity);
                iconCreateProduct.setLabelText(activity.getResources().getString(R.string.com_goconsole_menu_to_day_product));
                iconCreateProduct.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit));
                iconCreateProduct.setButtonSize(FloatingActionButton.SIZE_MINI);
                iconCreateProduct.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fabMenu.close(true);

                                // Opens today's product with 0 as its second argument.
                                GooConsoleBase.getInstance().openTodayProduct(activity, 0);

                            }
                        }
                );
                // Appended last when present.
                fabMenu.addMenuButton(iconCreateProduct);


            }




        }
        // Visibility changes only when no button was added. When buttons were added, this method
        // leaves the visibility as it was.
        if (!visible) fabMenu.setVisibility(View.GONE);
    }

    /**
     * Resolves a drawable id through the activity's resources. An id that names no drawable makes
     * getDrawable throw Resources.NotFoundException, which aborts the build call that asked for
     * it.
     */
    public static Drawable loadIcon(Activity context, int drawableId) {
        return context.getResources().getDrawable(drawableId);
    }

    /**
     * Closes the drawer on the start edge. DrawerLayout throws if it has no drawer view with that
     * gravity.
     */
    public static void closeDrawer(DrawerLayout drawerLayout) {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Returns a new map on every call, keyed by section name. MAIN_MENU and GLOBAL_MENU are always
     * present; the other keys (ACCESS_REWARD, COINS_ZONE, REWARD_MENU, SHOPPING_MENU,
     * ACCOUNT_MENU, DISCOVER_MENU, CONTACT_MENU) depend on checks. None of these listeners closes
     * any drawer.
     */
    public static Map<String, ActionGroup> buildMenuSections(final Activity activity) {
        // A HashMap keeps no insertion order, so each group's order field is the only record of
        // its sequence.
        Map<String, ActionGroup> actionGroupMap = new HashMap<>();
        ActionGroup actionGroup;

        // access app
        actionGroup = new ActionGroup();
        // The main group is always present and always takes order 0.
        actionGroup.setOrder(0);
        actionGroup.setTitle(activity.getString(R.string.app_name));
        // The color is passed as a hex string and is not parsed here.
        actionGroup.setBackgroundColor("#003e51");
        actionGroup.setKey("MAIN_MENU");
        actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_access_app), R.drawable.ic_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the start screen through ConsoleUtils with fixed flags.
                ConsoleUtils.openStartScreen(activity, false, true);

            }
        });
        // Keys are distinct within this method, so each put adds a new entry and none replaces
        // another.
        actionGroupMap.put(actionGroup.getKey(), actionGroup);
        // Later groups take order++ only when they are created, so the numbers stay contiguous.
        // With every section enabled: ACCESS_REWARD 1, COINS_ZONE 2, GLOBAL_MENU 3, REWARD_MENU 4,
        // SHOPPING_MENU 5, ACCOUNT_MENU 6, DISCOVER_MENU 7, CONTACT_MENU 8.
        int order = 1;
        //Filooz
        if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("724") && GooConsoleBase.getInstance().isActiveRewards()) {
            // These two groups need ads not blocked, "724" and isActiveRewards(), but not "GCA3"
            // and "GCA2". They are put into the map with no items added here.
            actionGroup = new ActionGroup();
            actionGroup.setOrder(order++);
            actionGroup.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_time_reward));
            actionGroup.setBackgroundColor("#831374");
            actionGroup.setKey("ACCESS_REWARD");
            // Stored under ACCESS_REWARD before the variable is reused for the next group.
            actionGroupMap.put(actionGroup.getKey(), actionGroup);

            // The second reward group follows immediately and takes the next order.
            actionGroup = new ActionGroup();
            actionGroup.setOrder(order++);
            actionGroup.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_coins_reward));
            actionGroup.setBackgroundColor("#2171ec");
            actionGroup.setKey("COINS_ZONE");
            // Stored under COINS_ZONE, again with no items added in this method.
            actionGroupMap.put(actionGroup.getKey(), actionGroup);
        }

        // learn more
        actionGroup = new ActionGroup();
        // GLOBAL_MENU is always created. Its order is 1 without the two reward groups and 3 with
        // them.
        actionGroup.setOrder(order++);
        actionGroup.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_learn_more));
        actionGroup.setBackgroundColor("#bf260a");
        actionGroup.setKey("GLOBAL_MENU");
        // Same math game rule as build(): shown when getLong returns more than 0, with 1L as
        // fallback.
        if (GooConsoleBase.getInstance().getLong("ENABLE_MATH_GAME", 1L) > 0) {

            actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_play_math_game), R.drawable.ic_menu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same arguments as in build(), but no drawer is closed because this method
                    // has none.
                    GooConsoleBase.getInstance().runMathGame(activity, !GooConsoleBase.getInstance().isAdsBlocked());
                }
            });


        }

        // Fetched again in this method and captured by the listener, so a tap uses the value read
        // here.
        final String videoUrl = GooConsoleBase.getInstance().resolveSetting("YOUTUBE_APP_VIDEO_GUIDE", "");
        // Needs "709" and a non-empty URL, as in build().
        if (GooConsoleBase.getInstance().isEnabled("709") && !videoUrl.equals("")) {

            actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_video_guide), R.drawable.ic_rss_feed_black_24dp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GooConsoleBase.getInstance().showVideoGuide(activity, true, videoUrl);
                }
            });


        }
        // Best offer uses the same three checks as in build(), short-circuited on blocked ads.
        if(!GooConsoleBase.getInstance().isAdsBlocked()&& GooConsoleBase.getInstance().isEnabled("708") && GooConsoleBase.getInstance().isEnabled("GCB12B")){

            // best offer for you
            actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_best_offer), R.drawable.ic_mood_black_24dp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GooConsoleBase.getInstance().openBestOffer(activity);
                }
            });

        }
        // read guide
        actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_read_guide), R.drawable.ic_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read guide item is added with no condition, whereas the drawer version in
                // build() checks isEnemyActivityEnabled() first.
                ConsoleUtils.openErrorScreen(activity, false);
            }
        });

        // Put after all its items, so GLOBAL_MENU always holds at least the read guide entry.
        actionGroupMap.put(actionGroup.getKey(), actionGroup);


        // reward
        if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("724") && GooConsoleBase.getInstance().isActiveRewards() && GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {
            // REWARD_MENU uses the full reward condition, which also requires "GCA3" and "GCA2",
            // unlike ACCESS_REWARD and COINS_ZONE above.
            actionGroup = new ActionGroup();
            actionGroup.getItems().clear();
            // Takes the next order after GLOBAL_MENU.
            actionGroup.setOrder(order++);
            actionGroup.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_free_reward));
            actionGroup.setBackgroundColor("#359a82");
            actionGroup.setKey("REWARD_MENU");
            // Same lucky spin title as in build(): gift point name, a space, then the spin text.
            actionGroup.addItem(ConsoleUtils.getGiftFriendlyPointName() + " "+GooConsole.getString(activity,R.string.com_goconsole_filooz_lucky_spin), R.drawable.com_goconsole_fab_add,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GooConsole.playWheel(activity); }
                    });

            // Same GooConsole.is("GCB13") check as build(). Here addItem appends, so no position
            // bookkeeping is needed.
            if (GooConsole.is("GCB13")) {
                actionGroup.addItem(GooConsole.getString(activity,R.string.com_goconsole_filooz_rewardedboard) + " "+ ConsoleUtils.getGiftFriendlyPointName(), R.drawable.com_goconsole_fab_add,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GooConsole.rewardedboard(activity); }
                        });
            }


            // Gift program


            actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_gift_program), R.drawable.com_goconsole_fab_add,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the rewarded board through GooConsoleBase.
                            GooConsoleBase.getInstance().showRewardedBoard(activity); }
                    });
            // What's gift program
            actionGroup.addItem(GooConsole.getString(activity,R.string.com_goconsole_whats_gift_program), R.drawable.com_goconsole_fab_add,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the gift intro with the same fixed arguments as in build().
                            ConsoleUtils.showGiftIntro(activity, true, 0, true, true);
                        }
                    });


            // share with friends

            if (GooConsoleBase.getInstance().isEnabled("710")) {
                // The invite item needs "710", as in build().
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_invite_friends_to_earn_title), R.drawable.com_goconsole_fab_add,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GooConsole.shareWithFriend(activity); }
                        });

                // The validation item is added only while no referral code exists, and only with
                // the invite item.
                if (!GooConsoleBase.getInstance().hasReferralCode()) {

                    actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_validate_invite), R.drawable.com_goconsole_fab_add,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts validation with true, as the drawer version does.
                                    GooConsole.validateInvitation(activity, true); }
                            });
                }
            }

            // The daily giveaway is appended last when enabled.
            if (GooConsoleBase.getInstance().isDailyGiveAwayEnabled()) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_daily_giveaway), R.drawable.com_goconsole_fab_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        GooConsoleBase.getInstance().showDailyGiveaway(activity, true);

                    }
                });
            }


            // Put only when the reward condition held; otherwise REWARD_MENU is absent from the
            // map.
            actionGroupMap.put(actionGroup.getKey(), actionGroup);


        }

        // shopping

        if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("725") && ((GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) || GooConsoleBase.getInstance().isEnabled("GCB7"))) {
            // Same entry condition as the shopping submenu in build(), so at least the store or
            // the feature store item is added.
            actionGroup = new ActionGroup();
            actionGroup.getItems().clear();
            actionGroup.setOrder(order++);
            actionGroup.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_shopping));
            actionGroup.setBackgroundColor("#ffaa00");
            actionGroup.setKey("SHOPPING_MENU");

            if (GooConsoleBase.getInstance().isEnabled("GCB10")) {
                // When ads are not allowed, the else branch adds the "ads removed" entry with a
                // null listener, so it is displayed but has no action.
                if (GooConsoleBase.getInstance().isAdsAllowed()) {
                    actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_remove_ads), R.drawable.ic_delete_black_24dp, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GooConsoleBase.getInstance().showRemoveAds(activity);
                        }
                    });
                } else {
                    // item "ads removed done"
                    actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_ads_removed), R.drawable.ic_delete_black_24dp, null);

                }
            }

            // Support us
            if (GooConsoleBase.getInstance().isEnabled("GCB11")) {
                // Support us uses only "GCB11".
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_support_us), R.drawable.ic_payment_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showSupportUs(activity);
                    }
                });
            }
            // App points
            final String pointString = GooConsoleBase.getInstance().getProductCountText("GCC3");
            // As in build(), the points item needs "GCB12" and non-empty text, and the text is
            // shown in parentheses.
            if (GooConsoleBase.getInstance().isEnabled("GCB12") && !pointString.equals("")) {

                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_app_points) + " (" + pointString + ")", R.drawable.ic_mood_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showPointStore(activity);
                    }
                });
            }

            // Store
            if (GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {

                // The "GCC2" count text is appended without an emptiness check.
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_store) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC2") + ")", R.drawable.ic_store_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showStore(activity);
                    }
                });
            }
            //Feature Store
            if (GooConsoleBase.getInstance().isEnabled("GCB7")) {

                // The feature store depends only on "GCB7".
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_feature_store) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC1") + ")", R.drawable.ic_store_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showProVersionStore(activity);
                    }
                });

            }
            // Cart
            if (GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {
                // Cart shares the "GCA3" and "GCA2" gate with store and orders.
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_shopping_cart) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC4") + ")", R.drawable.ic_shopping_cart_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showCart(activity);
                    }
                });

            }


            /// orders
            if (GooConsoleBase.getInstance().isEnabled("GCA3") && GooConsoleBase.getInstance().isEnabled("GCA2")) {
                // Orders appear with the store and cart items.
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_my_orders) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC5") + ")", R.drawable.ic_view_list_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showOrders(activity);
                    }
                });

            }
            //my features
            if (GooConsoleBase.getInstance().isEnabled("GCB7")) {
                // My features appear together with the feature store.
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_my_features) + " (" + GooConsoleBase.getInstance().getProductCountText("GCC6") + ")", R.drawable.ic_view_list_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showMyProVersion(activity);
                    }
                });
            }


            // Put only when the shopping condition held.
            actionGroupMap.put(actionGroup.getKey(), actionGroup);


        }

        //account
        boolean validAccountMenu = false;

        // Same account condition as in build(): "723" plus any of six checks.
        if (GooConsoleBase.getInstance().isEnabled("723") &&
                (
                        (GooConsoleBase.getInstance().isEnabled("GCB3")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCB4")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCB5")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCB6")) ||
                                (GooConsoleBase.getInstance().isEnabled("712"))  ||(GooConsoleBase.getInstance().isEnabled("GCA5"))
                )) {
            validAccountMenu = true;
        }


        if (validAccountMenu) {

            actionGroup = new ActionGroup();
            actionGroup.getItems().clear();
            // Takes the next order after whichever groups were added before it.
            actionGroup.setOrder(order++);
            actionGroup.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_account));
            actionGroup.setBackgroundColor("#38f5be");
            actionGroup.setKey("ACCOUNT_MENU");

            if ((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled("GCB3")) {
                // Builds the ActionItem directly, instead of using the label-based addItem, so its
                // label can be changed before it is added.
                ActionItem localActionItem = new ActionItem(activity.getResources().getString(R.string.com_goconsole_menu_your_facebook), R.drawable.ic_account_circle_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().openFacebookAccount(activity);
                    }
                });
                // Same label choice as build(): the account text when logged in, the login prompt
                // otherwise.
                if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
                    localActionItem.setLabel(activity.getResources().getString(R.string.com_goconsole_menu_your_facebook));
                } else {
                    // login
                    localActionItem.setLabel(activity.getResources().getString(R.string.com_goconsole_menu_login_to_facebook));
                }
                // Added through the addItem overload that takes a ready ActionItem.
                actionGroup.addItem(localActionItem);


            }
            if (GooConsoleBase.getInstance().isEnabled("712")) {
                // The Google item follows the same build-then-label pattern, gated only by "712".
                ActionItem localActionItem = new ActionItem(activity.getResources().getString(R.string.com_goconsole_menu_your_google), R.drawable.ic_account_circle_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().openGoogleAccount(activity);
                    }
                });
                // Logged in keeps the account text; otherwise the label becomes the login prompt.
                if (GooConsoleBase.getInstance().isLoggedToGoogle()) {
                    localActionItem.setLabel(activity.getResources().getString(R.string.com_goconsole_menu_your_google));
                } else {
                    // login
                    localActionItem.setLabel(activity.getResources().getString(R.string.com_goconsole_menu_login_to_google2));
                }
                // Appended after the Facebook item when both are present.
                actionGroup.addItem(localActionItem);


            }


            // My account needs ads not blocked and "GCB4".
            if ((!GooConsoleBase.getInstance().isAdsBlocked()) && GooConsoleBase.getInstance().isEnabled("GCB4")) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_my_account), R.drawable.ic_account_circle_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().openMyAccount(activity);
                    }
                });
            }

            // Consent settings need "GCB4" and the consent SDK's EEA-or-unknown location check,
            // with no ads-blocked check.
            if (GooConsoleBase.getInstance().isEnabled("GCB4") && ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_settings), R.drawable.ic_account_circle_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showConsent(activity);
                    }
                });
            }

            // Share uses only "GCB5".
            if (GooConsoleBase.getInstance().isEnabled("GCB5")) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_share_this_app), R.drawable.ic_share_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().shareCurrentApp(activity);
                    }
                });
            }
            // Rate uses only "GCB6".
            if (GooConsoleBase.getInstance().isEnabled("GCB6")) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_rate_this_app), R.drawable.ic_star_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().openRatePage(activity);
                    }
                });
            }


            // Put only when the account condition held.
            actionGroupMap.put(actionGroup.getKey(), actionGroup);

        }

        // discovers

        if (!GooConsoleBase.getInstance().isAdsBlocked()) {
            // more discovers
            if (GooConsoleBase.getInstance().isEnabled("722") &&
                    (
                            (GooConsoleBase.getInstance().isEnabled("GCA4")) ||
                                    (GooConsoleBase.getInstance().isEnabled("GCA5")) ||
                                    (GooConsoleBase.getInstance().isEnabled("715")) ||
                                    (GooConsoleBase.getInstance().isEnabled("GCA1"))
                    )
                    ) {

                // DISCOVER_MENU is created only when ads are not blocked and the discover
                // condition passes, the same as in build().
                actionGroup = new ActionGroup();
                actionGroup.getItems().clear();
                actionGroup.setOrder(order++);
                actionGroup.setTitle(activity.getResources().getString(R.string.com_goconsole_menu_discover));
                actionGroup.setBackgroundColor("#c481fb");
                actionGroup.setKey("DISCOVER_MENU");


                // advertise apps
                if (GooConsoleBase.getInstance().isEnabled("GCA4")) {
                    // More apps needs "GCA4" and isApps_ads_active().
                    if(GooConsoleBase.getInstance().getApplication().isApps_ads_active()) {

                        actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_more_apps), R.drawable.ic_apps_black_24dp, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GooConsoleBase.getInstance().showAppsList(activity);
                            }
                        });
                    }

                    // Day app
                    if(GooConsoleBase.getInstance().isEnabled("GCA4")) {

                        // Same checks as more apps, so both discover app items are added together.
                        if(GooConsoleBase.getInstance().getApplication().isApps_ads_active()) {
                            actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_to_day_app), R.drawable.ic_apps_black_24dp, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GooConsoleBase.getInstance().showRandomAppInterstitial(activity);
                                }
                            });
                        }
                    }





                }
                // The newsletter needs both "715" and "GCA5".
                if (GooConsoleBase.getInstance().isEnabled("715")) {
                    if ((GooConsoleBase.getInstance().isEnabled("GCA5"))) {

                        actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_newsletter), R.drawable.ic_favorite_black_24dp, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GooConsoleBase.getInstance().showMailformRandom(activity);
                            }
                        });


                    }
                }

                // News uses only "GCA1".
                if (GooConsoleBase.getInstance().isEnabled("GCA1")) {
                    actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_news), R.drawable.ic_rss_feed_black_24dp, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GooConsoleBase.getInstance().showNews(activity);
                        }
                    });


                }

                // Put only inside both conditions, so blocked ads always leave DISCOVER_MENU out.
                actionGroupMap.put(actionGroup.getKey(), actionGroup);


            }

        }


        // Decides whether CONTACT_MENU is created. It uses the same condition as the contact
        // submenu in build().
        boolean validGeneralMenu = false;

        // Needs "726" and at least one of the five checks.
        if (GooConsoleBase.getInstance().isEnabled("726") &&
                (
                        (GooConsoleBase.getInstance().isEnabled("GCB8")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCB1")) ||
                                (GooConsoleBase.getInstance().isEnabled("GCA8"))
                                ||   (GooConsoleBase.getInstance().isEnabled("GCB9")) || (GooConsoleBase.getInstance().isEnabled("GCA9"))
                )) {
            validGeneralMenu = true;
        }


        if (validGeneralMenu) {
            actionGroup = new ActionGroup();
            actionGroup.getItems().clear();
            // Takes the last order number assigned in this method.
            actionGroup.setOrder(order++);
            actionGroup.setTitle(activity.getResources().getString(R.string.app_name));
            actionGroup.setBackgroundColor("#2ac075");
            actionGroup.setKey("CONTACT_MENU");

            if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("GCB8")) {
                // Contact items pass 0 as the icon id, matching the icon-less contact items in
                // build().
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_contact_us), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showMessageForm(activity);
                    }
                });

            }

            // Suggestions
            if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("GCB8")) {
                // Suggestions share contact us's condition and its message form action.
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_suggestions), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showMessageForm(activity);
                    }
                });

            }
            // Facebook page needs ads not blocked and "GCB1".
            if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("GCB1")) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_facebook_page), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showFacebookPage(activity);
                    }
                });

            }
            // Developer page needs ads not blocked and "GCA8".
            if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("GCA8")) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_play_dev), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showDeveloperPage(activity);
                    }
                });

            }

            // Website needs ads not blocked and "GCA9".
            if (!GooConsoleBase.getInstance().isAdsBlocked() && GooConsoleBase.getInstance().isEnabled("GCA9")) {
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_website), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().showWebsite(activity);
                    }
                });

            }


            //Privacy Policy

            if (GooConsoleBase.getInstance().isEnabled("GCB9")) {

                // Privacy policy uses only "GCB9", so it can be added while ads are blocked.
                actionGroup.addItem(activity.getResources().getString(R.string.com_goconsole_menu_privacy_policy), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().openPrivacyPolicy(activity);
                    }
                });

            }

            // Put only when validGeneralMenu is true.
            actionGroupMap.put(actionGroup.getKey(), actionGroup);


        }


        // The caller gets only the groups whose conditions passed. Their order fields run from 0
        // without gaps.
        return actionGroupMap;
    }


}
