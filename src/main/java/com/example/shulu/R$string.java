/*
 * Maps each named piece of app text to the int resource id under which the Android resource table
 * stores it, so calling code can pass a name such as R$string.ok to lookups like
 * Context.getString(int) instead of a raw number. The class holds only public static final int
 * constants and a private constructor, so nothing is computed, cached or shared at run time and no
 * call order matters. The values rise by one from 0x7f100000 to 0x7f1003e0, in the same order as
 * the names sorted by character code. Because these are compile-time constants, code that uses
 * them copies the numbers into its own class files, so a changed value reaches a caller only after
 * that caller is recompiled.
 */
package com.example.shulu;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every member is reached statically as R$string.name. The dollar sign here is
 * an ordinary identifier character in the top-level class name. In Java source, R.string.name
 * would instead name a member type called string inside a class R, which is a different type from
 * this one. The 993 constants carry 993 distinct values, so comparing two of them with == tells
 * whether they refer to the same entry.
 */
public final class R$string {
  /**
   * Lowest value in the class. 0x7f100000 is 2131755008 in decimal and is the entry index 0 under
   * the Android id layout, where the top byte is the package id, the next byte is the type id and
   * the low 16 bits are the entry. Names that begin with an uppercase letter come first because
   * 'D' (0x44) sorts before any lowercase letter such as 'a' (0x61).
   */
  public static final int Did_not_download=0x7f100000;

  /**
   * Index 1, decimal 2131755009. Each later constant adds exactly one. As a result, the value
   * minus 0x7f100000 gives the constant's position in this list: here that is 1, the second entry.
   */
  public static final int Download_the_pictures=0x7f100001;

  /**
   * Index 2. The name extends the previous name, Download_the_pictures, with "_new". The shorter
   * prefix sorts first, so the longer name comes right after it. The two are separate entries, and
   * an id check between them with == returns false.
   */
  public static final int Download_the_pictures_new=0x7f100002;

  /**
   * Index 3. Code that shows this text usually passes the id to Resources.getString(int) or to a
   * view method that takes a resource id. Under the platform rules, an id that is missing from the
   * packaged table makes Resources.getString throw Resources.NotFoundException and does not return
   * null.
   */
  public static final int Failed_to_download_file=0x7f100003;

  public static final int File_does_not_exist=0x7f100004;

  public static final int Have_downloaded=0x7f100005;

  public static final int Is_download_voice_click_later=0x7f100006;

  /**
   * Index 7 (0x07). Constants whose names look alike, such as this one and the Move_into_blacklist
   * entries next to it, are separate ids 7, 8 and 9. Choosing the wrong one still compiles and
   * only shows up as the wrong text at run time.
   */
  public static final int Is_moved_into_blacklist=0x7f100007;

  public static final int Move_into_blacklist_failure=0x7f100008;

  public static final int Move_into_blacklist_success=0x7f100009;

  public static final int Recording_without_permission=0x7f10000a;

  public static final int Send_voice_need_sdcard_support=0x7f10000b;

  public static final int The_recording_time_is_too_short=0x7f10000c;

  /**
   * Index 13 (0x0d), the last name that starts with an uppercase letter. The next entry,
   * abc_action_bar_home_description, takes index 14 (0x0e), because lowercase names start once the
   * uppercase ones run out in character-code order.
   */
  public static final int Whether_to_empty_all_chats=0x7f10000d;

  /**
   * Index 14 (0x0e), decimal 2131755022, the first of the names prefixed abc_. Entries from such
   * prefixed groups are mixed in by name with the app's own entries. The id range is therefore not
   * split into separate blocks per prefix.
   */
  public static final int abc_action_bar_home_description=0x7f10000e;

  public static final int abc_action_bar_up_description=0x7f10000f;

  public static final int abc_action_menu_overflow_description=0x7f100010;

  public static final int abc_action_mode_done=0x7f100011;

  public static final int abc_activity_chooser_view_see_all=0x7f100012;

  public static final int abc_activitychooserview_choose_application=0x7f100013;

  /**
   * Index 20 (0x14). This name sorts before abc_capital_on (index 21) because at the first
   * differing character 'f' (0x66) comes before 'n' (0x6e). The pair therefore sits next to each
   * other, with the "off" entry first.
   */
  public static final int abc_capital_off=0x7f100014;

  public static final int abc_capital_on=0x7f100015;

  public static final int abc_menu_alt_shortcut_label=0x7f100016;

  public static final int abc_menu_ctrl_shortcut_label=0x7f100017;

  public static final int abc_menu_delete_shortcut_label=0x7f100018;

  public static final int abc_menu_enter_shortcut_label=0x7f100019;

  public static final int abc_menu_function_shortcut_label=0x7f10001a;

  public static final int abc_menu_meta_shortcut_label=0x7f10001b;

  public static final int abc_menu_shift_shortcut_label=0x7f10001c;

  public static final int abc_menu_space_shortcut_label=0x7f10001d;

  public static final int abc_menu_sym_shortcut_label=0x7f10001e;

  /**
   * Index 31 (0x1f). The next constant, abc_search_hint, is 0x20. Going from 0x1f to 0x20 is just
   * the next integer, and the hex digits carry no grouping meaning of their own.
   */
  public static final int abc_prepend_shortcut_label=0x7f10001f;

  public static final int abc_search_hint=0x7f100020;

  public static final int abc_searchview_description_clear=0x7f100021;

  public static final int abc_searchview_description_query=0x7f100022;

  public static final int abc_searchview_description_search=0x7f100023;

  public static final int abc_searchview_description_submit=0x7f100024;

  public static final int abc_searchview_description_voice=0x7f100025;

  public static final int abc_shareactionprovider_share_with=0x7f100026;

  public static final int abc_shareactionprovider_share_with_application=0x7f100027;

  public static final int abc_toolbar_collapse_description=0x7f100028;

  /**
   * Index 41 (0x29). The about_ group runs from 0x29 to 0x2e, six entries in a row. Values inside
   * a name group are contiguous only because nothing else sorts between those names.
   */
  public static final int about_function=0x7f100029;

  public static final int about_register_agreement=0x7f10002a;

  public static final int about_score=0x7f10002b;

  /**
   * Index 44 (0x2c). The capital R inside the name counts in the sort only where it is compared.
   * Here the names differ earlier, at "s" versus "t" against about_title, so this entry stays
   * before about_title (0x2d).
   */
  public static final int about_shunlu_copyRight=0x7f10002c;

  public static final int about_title=0x7f10002d;

  public static final int about_version=0x7f10002e;

  /**
   * Index 47 (0x2f). The name add is a prefix of add_friend, so add sorts right before it and
   * takes the lower value. add_friend takes 0x30.
   */
  public static final int add=0x7f10002f;

  public static final int add_friend=0x7f100030;

  public static final int alert_during_typing=0x7f100031;

  public static final int alert_kicked_for_offline=0x7f100032;

  public static final int all_members=0x7f100033;

  public static final int androidx_startup=0x7f100034;

  /**
   * Index 53 (0x35), decimal 2131755061. Like every constant here, the value is positive, because
   * the top byte 0x7f has its sign bit clear. Code can therefore use 0, which no constant here
   * equals, as a "no text" marker.
   */
  public static final int app_name=0x7f100035;

  public static final int appbar_scrolling_view_behavior=0x7f100036;

  public static final int apply_friend_agree=0x7f100037;

  public static final int apply_friend_content_tips=0x7f100038;

  public static final int apply_friend_line_tips=0x7f100039;

  public static final int apply_friend_refuse=0x7f10003a;

  public static final int apply_friend_tips=0x7f10003b;

  public static final int apply_friend_type_tips=0x7f10003c;

  public static final int apply_shunlu_content_hint_tips=0x7f10003d;

  public static final int apply_shunlu_content_tips=0x7f10003e;

  public static final int apply_shunlu_friend_type_help=0x7f10003f;

  public static final int apply_shunlu_friend_type_new=0x7f100040;

  public static final int apply_shunlu_friend_type_work=0x7f100041;

  public static final int apply_shunlu_line_tips=0x7f100042;

  public static final int apply_shunlu_warn_tips=0x7f100043;

  public static final int apply_shunlu_wish_tips=0x7f100044;

  /**
   * Index 69 (0x45). This is the first of the appointment_ names, which fill 0x45 through 0x59.
   * appointment comes before appointment_agree because a name that is a prefix of another sorts
   * first.
   */
  public static final int appointment=0x7f100045;

  public static final int appointment_agree=0x7f100046;

  public static final int appointment_altertime=0x7f100047;

  public static final int appointment_cancel=0x7f100048;

  public static final int appointment_cancel_success=0x7f100049;

  public static final int appointment_chat=0x7f10004a;

  public static final int appointment_create=0x7f10004b;

  public static final int appointment_create_address_detail_hint=0x7f10004c;

  public static final int appointment_create_address_hint=0x7f10004d;

  public static final int appointment_create_bus_off=0x7f10004e;

  public static final int appointment_create_bus_on=0x7f10004f;

  public static final int appointment_create_publish=0x7f100050;

  public static final int appointment_create_time=0x7f100051;

  public static final int appointment_create_time_hint=0x7f100052;

  public static final int appointment_create_type=0x7f100053;

  public static final int appointment_delete_success=0x7f100054;

  public static final int appointment_delete_tips=0x7f100055;

  public static final int appointment_end=0x7f100056;

  public static final int appointment_share=0x7f100057;

  public static final int appointment_success=0x7f100058;

  public static final int appointment_waiting=0x7f100059;

  /**
   * Index 90 (0x5a). attach_picture, attach_picture_new and attach_picture_new_audio take 90, 91
   * and 92 in a row. Each added suffix makes the name longer, so each one lands just after the
   * name it extends.
   */
  public static final int attach_picture=0x7f10005a;

  public static final int attach_picture_new=0x7f10005b;

  public static final int attach_picture_new_audio=0x7f10005c;

  public static final int attach_position_new=0x7f10005d;

  public static final int attach_take_pic=0x7f10005e;

  public static final int attach_take_pic_new=0x7f10005f;

  public static final int authsdk_app_name=0x7f100060;

  /**
   * Index 97 (0x61). Names that start with ba, bn and bo follow in letter order: banner_ entries
   * at 97–98, bnb_ entries at 99–103, and bottom entries from 104.
   */
  public static final int banner_adapter_null_error=0x7f100061;

  public static final int banner_adapter_use_error=0x7f100062;

  public static final int bnb_item1=0x7f100063;

  public static final int bnb_item2=0x7f100064;

  public static final int bnb_item3=0x7f100065;

  public static final int bnb_item4=0x7f100066;

  public static final int bnb_main_title=0x7f100067;

  public static final int bottom_sheet_behavior=0x7f100068;

  public static final int bottom_sheet_behavior_viewpager=0x7f100069;

  public static final int bottomsheet_action_expand_halfway=0x7f10006a;

  /**
   * Index 107 (0x6b). bus is short but still sorts after bottomsheet_action_expand_halfway because
   * 'u' is greater than 'o' at the second letter. In this list, length does not decide order
   * unless one name is a prefix of the other.
   */
  public static final int bus=0x7f10006b;

  public static final int button_pushtotalk=0x7f10006c;

  public static final int button_send=0x7f10006d;

  public static final int camera_temp_file_error_easy_photos=0x7f10006e;

  /**
   * Index 111 (0x6f), decimal 2131755119. This is one of several ids for cancel-like names:
   * cancel_easy_photos is 112, message_cancel 663, pickerview_cancel 774, qmui_cancel 790 and
   * xpopup_cancel 989. They are distinct entries whatever their text, so code must compare ids,
   * not displayed strings.
   */
  public static final int cancel=0x7f10006f;

  public static final int cancel_easy_photos=0x7f100070;

  public static final int cant_find_pictures=0x7f100071;

  public static final int card_people_line_none_tips=0x7f100072;

  public static final int card_people_use_up=0x7f100073;

  public static final int card_people_use_up_invite_tips=0x7f100074;

  public static final int card_people_use_up_time_tips=0x7f100075;

  public static final int character_counter_content_description=0x7f100076;

  public static final int character_counter_overflowed_content_description=0x7f100077;

  /**
   * Index 120 (0x78). The three character_counter_ entries run from 118 to 120. This one, ending
   * in _pattern, comes last because 'p' sorts after 'c' and 'o' at the point where the names
   * differ.
   */
  public static final int character_counter_pattern=0x7f100078;

  public static final int chip_text=0x7f100079;

  public static final int clear_text_end_icon_content_description=0x7f10007a;

  public static final int comm_delete=0x7f10007b;

  public static final int common_album=0x7f10007c;

  public static final int common_camera=0x7f10007d;

  public static final int common_choice_hint=0x7f10007e;

  public static final int common_close=0x7f10007f;

  public static final int common_follow=0x7f100080;

  /**
   * Index 129 (0x81). A digit sorts before an underscore, because '1' is 0x31 and '_' is 0x5f.
   * That places common_follow1 between common_follow (128) and common_follow_has (130).
   */
  public static final int common_follow1=0x7f100081;

  public static final int common_follow_has=0x7f100082;

  public static final int common_hot=0x7f100083;

  public static final int common_input_hint=0x7f100084;

  public static final int common_invite=0x7f100085;

  public static final int common_login_other_device=0x7f100086;

  public static final int common_near=0x7f100087;

  public static final int common_next=0x7f100088;

  public static final int common_not_login=0x7f100089;

  /**
   * Index 138 (0x8a). Its neighbour common_quite is 139 and differs by one trailing letter. The
   * two names are easy to mix up, but each resolves to its own entry.
   */
  public static final int common_quit=0x7f10008a;

  public static final int common_quite=0x7f10008b;

  public static final int common_save=0x7f10008c;

  public static final int common_save_error=0x7f10008d;

  public static final int common_save_success=0x7f10008e;

  public static final int common_see_detail=0x7f10008f;

  public static final int common_skip=0x7f100090;

  public static final int common_submit=0x7f100091;

  public static final int common_unit_square=0x7f100092;

  public static final int common_update=0x7f100093;

  public static final int common_update_success=0x7f100094;

  public static final int confirm_resend=0x7f100095;

  /**
   * Index 150 (0x96). It is separate from comm_delete at 123 (0x7b). The two sit 27 entries apart
   * because "comm_" sorts ahead of "common_" and every other c and d name.
   */
  public static final int delete=0x7f100096;

  public static final int done_easy_photos=0x7f100097;

  public static final int downwaiting=0x7f100098;

  public static final int dynamic_add_friend=0x7f100099;

  public static final int dynamic_comment_anonymous=0x7f10009a;

  public static final int dynamic_comment_expression_not_support=0x7f10009b;

  public static final int dynamic_comment_hint=0x7f10009c;

  public static final int dynamic_comment_null=0x7f10009d;

  public static final int dynamic_comment_reply=0x7f10009e;

  public static final int dynamic_comment_send=0x7f10009f;

  public static final int dynamic_expression=0x7f1000a0;

  public static final int dynamic_has_delete=0x7f1000a1;

  public static final int dynamic_shunlu=0x7f1000a2;

  /**
   * Index 163 (0xa3). The dynamic_ block ends here. empty_bus follows at 164 because 'e' comes
   * after 'd', so the next letter group starts straight after this entry.
   */
  public static final int dynamic_shunlu_newest_comment=0x7f1000a3;

  public static final int edit_easy_photos=0x7f1000a4;

  public static final int empty_bus=0x7f1000a5;

  public static final int empty_contact=0x7f1000a6;

  public static final int empty_dynamic=0x7f1000a7;

  public static final int empty_easy_photos=0x7f1000a8;

  public static final int empty_love_me=0x7f1000a9;

  public static final int empty_me_love=0x7f1000aa;

  public static final int empty_message=0x7f1000ab;

  public static final int empty_my_dynamic=0x7f1000ac;

  public static final int empty_near_people=0x7f1000ad;

  public static final int empty_new_friend=0x7f1000ae;

  public static final int empty_people_dynamic=0x7f1000af;

  /**
   * Index 176 (0xb0). Values are packed with no gaps. A constant added by hand between two
   * existing names would have to reuse a taken number, because every value from 0x7f100000 to
   * 0x7f1003e0 is already in use.
   */
  public static final int empty_shunlu=0x7f1000b0;

  public static final int empty_subway=0x7f1000b1;

  public static final int empty_wall_clock=0x7f1000b2;

  public static final int empty_wall_create=0x7f1000b3;

  public static final int empty_wall_event=0x7f1000b4;

  public static final int error_icon_content_description=0x7f1000b5;

  public static final int error_location=0x7f1000b6;

  public static final int exposed_dropdown_menu_content_description=0x7f1000b7;

  public static final int fab_transformation_scrim_behavior=0x7f1000b8;

  public static final int fab_transformation_sheet_behavior=0x7f1000b9;

  public static final int fgh_mask_bottom=0x7f1000ba;

  public static final int fgh_mask_top_pull=0x7f1000bb;

  public static final int fgh_mask_top_release=0x7f1000bc;

  public static final int fgh_text_game_over=0x7f1000bd;

  public static final int fgh_text_loading=0x7f1000be;

  public static final int fgh_text_loading_failed=0x7f1000bf;

  public static final int fgh_text_loading_finish=0x7f1000c0;

  public static final int file=0x7f1000c1;

  public static final int gif_easy_photos=0x7f1000c2;

  /**
   * Index 195 (0xc3). This name sorts before group_ack_read_count (196) because at the second
   * letter 'o' is smaller than 'r'. Names are ordered by their exact characters as written.
   */
  public static final int gorup_not_found=0x7f1000c3;

  public static final int group_ack_read_count=0x7f1000c4;

  public static final int hello_blank_fragment=0x7f1000c5;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f1000c6;

  /**
   * Index 199 (0xc7), decimal 2131755207. The hms_ names fill 199 through 205, seven entries in a
   * row, and then home_map_chat_room_change starts at 206.
   */
  public static final int hms_apk_not_installed_hints=0x7f1000c7;

  public static final int hms_bindfaildlg_message=0x7f1000c8;

  public static final int hms_bindfaildlg_title=0x7f1000c9;

  public static final int hms_confirm=0x7f1000ca;

  public static final int hms_is_spoof=0x7f1000cb;

  public static final int hms_push_channel=0x7f1000cc;

  public static final int hms_spoof_hints=0x7f1000cd;

  public static final int home_map_chat_room_change=0x7f1000ce;

  public static final int home_map_chat_room_member=0x7f1000cf;

  public static final int icon_content_description=0x7f1000d0;

  public static final int im_add_blacklist_friend=0x7f1000d1;

  public static final int im_add_blacklist_success=0x7f1000d2;

  public static final int im_add_contacts_friend=0x7f1000d3;

  public static final int im_add_contacts_friend_number=0x7f1000d4;

  public static final int im_add_contacts_friend_tips=0x7f1000d5;

  /**
   * Index 214 (0xd6). The im_add_contacts_ entries run from 211 to 217. Within the group the order
   * follows the parts after the prefix: friend, friend_number, friend_tips, invite_number, and
   * then the permission names.
   */
  public static final int im_add_contacts_invite_number=0x7f1000d6;

  public static final int im_add_contacts_not_permission_tips=0x7f1000d7;

  public static final int im_add_contacts_permission_open=0x7f1000d8;

  public static final int im_add_contacts_permission_tips=0x7f1000d9;

  public static final int im_add_friend_date_early=0x7f1000da;

  public static final int im_add_friend_date_later=0x7f1000db;

  public static final int im_add_friend_from_contacts=0x7f1000dc;

  public static final int im_add_friend_from_say_hello=0x7f1000dd;

  public static final int im_add_friend_from_shunlu=0x7f1000de;

  public static final int im_add_friend_see=0x7f1000df;

  public static final int im_add_friend_success=0x7f1000e0;

  public static final int im_add_train_group_message=0x7f1000e1;

  public static final int im_contacts=0x7f1000e2;

  public static final int im_delete_friend=0x7f1000e3;

  public static final int im_delete_friend_success=0x7f1000e4;

  public static final int im_new_friend=0x7f1000e5;

  public static final int im_new_say_friend=0x7f1000e6;

  public static final int im_permission_need_audio=0x7f1000e7;

  public static final int im_permission_need_contacts=0x7f1000e8;

  public static final int im_remove_blacklist_friend=0x7f1000e9;

  public static final int im_remove_blacklist_success=0x7f1000ea;

  public static final int im_say_hello_success=0x7f1000eb;

  /**
   * Index 236 (0xec). As with the earlier digit suffix, the trailing 1 places this entry directly
   * after im_say_hello_success (235) and before im_send_message (237).
   */
  public static final int im_say_hello_success1=0x7f1000ec;

  public static final int im_send_message=0x7f1000ed;

  public static final int im_share_contacts_friend=0x7f1000ee;

  public static final int im_share_qq_friend=0x7f1000ef;

  public static final int im_share_weixin_friend=0x7f1000f0;

  public static final int im_system_notification=0x7f1000f1;

  public static final int indicator_color_error=0x7f1000f2;

  public static final int indicator_null_error=0x7f1000f3;

  public static final int input_line=0x7f1000f4;

  public static final int is_down_please_wait=0x7f1000f5;

  public static final int item_view_role_description=0x7f1000f6;

  /**
   * Index 247 (0xf7). label sorts before label_my_interest_null because it is a prefix of that
   * name. The label_ group then takes 248 through 251.
   */
  public static final int label=0x7f1000f7;

  public static final int label_my_interest_null=0x7f1000f8;

  public static final int label_my_label_has_choice=0x7f1000f9;

  public static final int label_my_label_max_tips=0x7f1000fa;

  public static final int label_my_label_null=0x7f1000fb;

  /**
   * Index 252 (0xfc). The line_ names fill 252 through 279. This is one of the longer contiguous
   * groups, so any code that computes an offset from one line_ id to another depends on this exact
   * list.
   */
  public static final int line_bus=0x7f1000fc;

  public static final int line_choice_tips=0x7f1000fd;

  public static final int line_common_line=0x7f1000fe;

  public static final int line_dynamic_search_title=0x7f1000ff;

  public static final int line_end_location=0x7f100100;

  public static final int line_filter=0x7f100101;

  public static final int line_hot_key=0x7f100102;

  public static final int line_manager_button=0x7f100103;

  public static final int line_my_choice_has_tips=0x7f100104;

  public static final int line_my_choice_max_tips=0x7f100105;

  public static final int line_my_location=0x7f100106;

  public static final int line_my_near=0x7f100107;

  public static final int line_my_near_bus=0x7f100108;

  public static final int line_my_near_subway=0x7f100109;

  public static final int line_my_update_success=0x7f10010a;

  public static final int line_route_change_lease=0x7f10010b;

  /**
   * Index 268 (0x10c). This is the first value whose index needs three hex digits. The high part,
   * 0x7f10, is unchanged, because the entry field is 16 bits wide and can hold indices up to 65535
   * before a carry would reach the type byte.
   */
  public static final int line_route_date_short=0x7f10010c;

  public static final int line_route_line_first=0x7f10010d;

  public static final int line_route_new_first=0x7f10010e;

  public static final int line_route_people_first=0x7f10010f;

  public static final int line_route_people_tips1=0x7f100110;

  public static final int line_route_people_tips2=0x7f100111;

  public static final int line_route_train_tip1=0x7f100112;

  public static final int line_route_train_tip2=0x7f100113;

  public static final int line_route_walk_lease=0x7f100114;

  public static final int line_start_date=0x7f100115;

  public static final int line_start_location=0x7f100116;

  public static final int line_subway=0x7f100117;

  /**
   * Index 280 (0x118). location_fail, location_prefix and location_recv take 280, 281 and 282.
   * Their order comes from 'f' < 'p' < 'r' in the part after the shared prefix.
   */
  public static final int location_fail=0x7f100118;

  public static final int location_prefix=0x7f100119;

  public static final int location_recv=0x7f10011a;

  /**
   * Index 283 (0x11b). login sorts before every login_ name because it is their prefix. The login_
   * block runs from 284 to 339.
   */
  public static final int login=0x7f10011b;

  public static final int login_birthday_null=0x7f10011c;

  public static final int login_check_phone_wrong=0x7f10011d;

  public static final int login_check_verification_wrong=0x7f10011e;

  public static final int login_dialog_user_agreement1=0x7f10011f;

  public static final int login_dialog_user_agreement2=0x7f100120;

  public static final int login_dialog_user_agreement3=0x7f100121;

  public static final int login_dialog_user_agreement_agree=0x7f100122;

  public static final int login_dialog_user_agreement_no_agree=0x7f100123;

  public static final int login_dialog_user_agreement_title=0x7f100124;

  public static final int login_get_verification=0x7f100125;

  public static final int login_get_verification_again=0x7f100126;

  /**
   * Index 295 (0x127). A caller gets the current-locale text for this entry by passing the id to
   * Context.getString(int). The platform picks the translation from the device configuration, so
   * one id can show different text on different devices.
   */
  public static final int login_get_verification_code_time=0x7f100127;

  public static final int login_head_image_not_null=0x7f100128;

  public static final int login_mode_other=0x7f100129;

  public static final int login_mode_phone=0x7f10012a;

  public static final int login_mode_tips=0x7f10012b;

  public static final int login_mode_user_agreement1=0x7f10012c;

  public static final int login_mode_user_agreement2=0x7f10012d;

  public static final int login_mode_user_agreement3=0x7f10012e;

  public static final int login_mode_user_agreement4=0x7f10012f;

  public static final int login_mode_weixin=0x7f100130;

  public static final int login_nickname_wrong=0x7f100131;

  public static final int login_perfect_birth=0x7f100132;

  public static final int login_perfect_birth_hint=0x7f100133;

  public static final int login_perfect_info_add_head_tips=0x7f100134;

  public static final int login_perfect_info_add_head_warn=0x7f100135;

  public static final int login_perfect_info_speed=0x7f100136;

  public static final int login_perfect_info_speed_tips=0x7f100137;

  public static final int login_perfect_info_welcome=0x7f100138;

  public static final int login_perfect_info_welcome_tips=0x7f100139;

  public static final int login_perfect_line_hide=0x7f10013a;

  public static final int login_perfect_line_tips=0x7f10013b;

  public static final int login_perfect_line_tips1=0x7f10013c;

  public static final int login_perfect_nickname_hint=0x7f10013d;

  public static final int login_perfect_nickname_random=0x7f10013e;

  public static final int login_perfect_nickname_tips=0x7f10013f;

  public static final int login_perfect_sex=0x7f100140;

  public static final int login_perfect_sex_no_update_tips1=0x7f100141;

  public static final int login_perfect_sex_no_update_tips2=0x7f100142;

  public static final int login_phone_input_tips=0x7f100143;

  public static final int login_phone_tips=0x7f100144;

  public static final int login_register_complete=0x7f100145;

  public static final int login_register_go_on=0x7f100146;

  public static final int login_register_perfect_line=0x7f100147;

  public static final int login_upload_head_image_tips1=0x7f100148;

  public static final int login_upload_head_image_tips2=0x7f100149;

  public static final int login_upload_head_image_tips3=0x7f10014a;

  public static final int login_upload_head_image_tips4=0x7f10014b;

  public static final int login_upload_head_title=0x7f10014c;

  public static final int login_user_agreement=0x7f10014d;

  public static final int login_user_agreement_start=0x7f10014e;

  public static final int login_user_agreement_title=0x7f10014f;

  public static final int login_user_privacy_title=0x7f100150;

  public static final int login_verification=0x7f100151;

  public static final int login_verification_code_tips=0x7f100152;

  public static final int login_verification_input_tips=0x7f100153;

  /**
   * Index 340 (0x154). m3_ names come before main_ names because '3' (0x33) sorts before 'a'
   * (0x61) at the second character. That is why the eleven m3_ entries, 340–350, sit between
   * login_ and main_.
   */
  public static final int m3_ref_typeface_brand_medium=0x7f100154;

  public static final int m3_ref_typeface_brand_regular=0x7f100155;

  public static final int m3_ref_typeface_plain_medium=0x7f100156;

  public static final int m3_ref_typeface_plain_regular=0x7f100157;

  public static final int m3_sys_motion_easing_emphasized=0x7f100158;

  public static final int m3_sys_motion_easing_emphasized_accelerate=0x7f100159;

  public static final int m3_sys_motion_easing_emphasized_decelerate=0x7f10015a;

  public static final int m3_sys_motion_easing_emphasized_path_data=0x7f10015b;

  public static final int m3_sys_motion_easing_legacy=0x7f10015c;

  public static final int m3_sys_motion_easing_legacy_accelerate=0x7f10015d;

  public static final int m3_sys_motion_easing_legacy_decelerate=0x7f10015e;

  public static final int m3_sys_motion_easing_linear=0x7f10015f;

  public static final int m3_sys_motion_easing_standard=0x7f100160;

  public static final int m3_sys_motion_easing_standard_accelerate=0x7f100161;

  public static final int m3_sys_motion_easing_standard_decelerate=0x7f100162;

  /**
   * Index 355 (0x163). The main_ names are the largest block in the class. They start here and run
   * to main_wall_offline_number_no at 547 (0x223), which is 193 entries in a row.
   */
  public static final int main_dynamic_choice_tips=0x7f100163;

  public static final int main_dynamic_content_tips=0x7f100164;

  public static final int main_dynamic_date_tips=0x7f100165;

  public static final int main_dynamic_interactivenotice=0x7f100166;

  public static final int main_dynamic_lines_tips=0x7f100167;

  public static final int main_dynamic_secret_all=0x7f100168;

  /**
   * Index 361 (0x169). The name extends main_dynamic_secret_all (360) with "_people", so it lands
   * directly after that name and before main_dynamic_secret_friends (362).
   */
  public static final int main_dynamic_secret_all_people=0x7f100169;

  public static final int main_dynamic_secret_friends=0x7f10016a;

  public static final int main_dynamic_secret_self=0x7f10016b;

  public static final int main_dynamic_secret_success=0x7f10016c;

  public static final int main_dynamic_topic_city=0x7f10016d;

  public static final int main_dynamic_topic_detail_follow_tips=0x7f10016e;

  public static final int main_dynamic_topic_detail_interact_number=0x7f10016f;

  public static final int main_dynamic_topic_detail_recommend=0x7f100170;

  public static final int main_dynamic_topic_detail_recommend_refresh=0x7f100171;

  public static final int main_dynamic_topic_follow=0x7f100172;

  public static final int main_dynamic_topic_more=0x7f100173;

  public static final int main_dynamic_topic_newest=0x7f100174;

  public static final int main_dynamic_topic_number=0x7f100175;

  public static final int main_dynamic_topic_prefix=0x7f100176;

  public static final int main_dynamic_topic_recommend=0x7f100177;

  public static final int main_dynamic_topic_search_hint=0x7f100178;

  public static final int main_dynamic_topic_search_hot=0x7f100179;

  public static final int main_dynamic_topic_search_hot_interact_number=0x7f10017a;

  public static final int main_dynamic_topic_search_result_none=0x7f10017b;

  /**
   * Index 380 (0x17c). main_dynamic_type1 through type4 happen to be 380, 381, 382 and 383. Code
   * that picks one by computing 380 + n - 1 for n = 1..4 works only while no name sorts between
   * them, so naming each constant keeps the choice tied to the entry.
   */
  public static final int main_dynamic_type1=0x7f10017c;

  public static final int main_dynamic_type2=0x7f10017d;

  public static final int main_dynamic_type3=0x7f10017e;

  public static final int main_dynamic_type4=0x7f10017f;

  public static final int main_head_card_clock_tips1=0x7f100180;

  public static final int main_head_card_clock_tips2=0x7f100181;

  public static final int main_head_card_create_tips1=0x7f100182;

  public static final int main_head_card_create_tips2=0x7f100183;

  public static final int main_head_card_create_tips3=0x7f100184;

  public static final int main_head_card_no_create_tips=0x7f100185;

  public static final int main_near_people=0x7f100186;

  public static final int main_near_people_perfect_no=0x7f100187;

  public static final int main_near_people_perfect_tips1=0x7f100188;

  public static final int main_near_people_perfect_tips2=0x7f100189;

  public static final int main_near_people_perfect_yes=0x7f10018a;

  /**
   * Index 395 (0x18b). The main_near_people_ names just before it take 390–394. main_photo_number
   * follows because "ph" sorts after "ne" at the first differing letter.
   */
  public static final int main_photo_number=0x7f10018b;

  public static final int main_public_dynamic=0x7f10018c;

  public static final int main_public_dynamic_hint=0x7f10018d;

  public static final int main_public_dynamic_publish_title=0x7f10018e;

  public static final int main_public_dynamic_text_number=0x7f10018f;

  public static final int main_publish_add_photo=0x7f100190;

  public static final int main_publish_dynamic_no_show_line=0x7f100191;

  public static final int main_recommend_friend_add=0x7f100192;

  public static final int main_recommend_friend_refresh=0x7f100193;

  public static final int main_recommend_friend_tips=0x7f100194;

  public static final int main_same_city_dynamic=0x7f100195;

  public static final int main_search_line_hint=0x7f100196;

  public static final int main_search_line_title=0x7f100197;

  public static final int main_shunlu_bus=0x7f100198;

  public static final int main_shunlu_dynamic_anonymous=0x7f100199;

  public static final int main_shunlu_dynamic_date=0x7f10019a;

  public static final int main_shunlu_dynamic_line=0x7f10019b;

  public static final int main_shunlu_dynamic_no_show=0x7f10019c;

  public static final int main_shunlu_dynamic_publish_title=0x7f10019d;

  public static final int main_shunlu_dynamic_secret=0x7f10019e;

  public static final int main_shunlu_line=0x7f10019f;

  public static final int main_shunlu_mate_number=0x7f1001a0;

  public static final int main_shunlu_public=0x7f1001a1;

  /**
   * Index 418 (0x1a2). main_shunlu_title_match, _nearly, _wall and _way take 418, 419, 420 and
   * 421. 'm' < 'n' < 'w' orders the first three, and "wal" < "way" orders the last two.
   */
  public static final int main_shunlu_title_match=0x7f1001a2;

  public static final int main_shunlu_title_nearly=0x7f1001a3;

  public static final int main_shunlu_title_wall=0x7f1001a4;

  public static final int main_shunlu_title_way=0x7f1001a5;

  public static final int main_shunlu_train=0x7f1001a6;

  public static final int main_shunlu_wall_cancle_top=0x7f1001a7;

  public static final int main_shunlu_wall_clock=0x7f1001a8;

  public static final int main_shunlu_wall_clock_anonymous=0x7f1001a9;

  public static final int main_shunlu_wall_clock_hint=0x7f1001aa;

  public static final int main_shunlu_wall_clock_number_much=0x7f1001ab;

  public static final int main_shunlu_wall_clock_people=0x7f1001ac;

  public static final int main_shunlu_wall_clock_success=0x7f1001ad;

  public static final int main_shunlu_wall_create=0x7f1001ae;

  public static final int main_shunlu_wall_create_desc=0x7f1001af;

  public static final int main_shunlu_wall_create_new=0x7f1001b0;

  public static final int main_shunlu_wall_create_success=0x7f1001b1;

  public static final int main_shunlu_wall_create_title=0x7f1001b2;

  public static final int main_shunlu_wall_create_wall=0x7f1001b3;

  public static final int main_shunlu_wall_dynamic_clock=0x7f1001b4;

  public static final int main_shunlu_wall_dynamic_creat=0x7f1001b5;

  public static final int main_shunlu_wall_dynamic_relation=0x7f1001b6;

  public static final int main_shunlu_wall_event=0x7f1001b7;

  public static final int main_shunlu_wall_event_add=0x7f1001b8;

  public static final int main_shunlu_wall_event_audit=0x7f1001b9;

  /**
   * Index 442 (0x1ba). It starts the main_shunlu_wall_event_create names, which run through 461
   * (0x1cd). Each suffix such as _address or _time sorts after the bare name, because that name is
   * a prefix of all of them.
   */
  public static final int main_shunlu_wall_event_create=0x7f1001ba;

  public static final int main_shunlu_wall_event_create_address=0x7f1001bb;

  public static final int main_shunlu_wall_event_create_address_tips=0x7f1001bc;

  public static final int main_shunlu_wall_event_create_date_null_error=0x7f1001bd;

  public static final int main_shunlu_wall_event_create_detail=0x7f1001be;

  public static final int main_shunlu_wall_event_create_detail_tips=0x7f1001bf;

  public static final int main_shunlu_wall_event_create_image_null_error=0x7f1001c0;

  public static final int main_shunlu_wall_event_create_link=0x7f1001c1;

  public static final int main_shunlu_wall_event_create_link_tips=0x7f1001c2;

  public static final int main_shunlu_wall_event_create_people_number=0x7f1001c3;

  public static final int main_shunlu_wall_event_create_people_number_error=0x7f1001c4;

  public static final int main_shunlu_wall_event_create_people_number_tips=0x7f1001c5;

  public static final int main_shunlu_wall_event_create_price=0x7f1001c6;

  public static final int main_shunlu_wall_event_create_price_tips=0x7f1001c7;

  public static final int main_shunlu_wall_event_create_success=0x7f1001c8;

  public static final int main_shunlu_wall_event_create_time=0x7f1001c9;

  /**
   * Index 458 (0x1ca). _time_end sorts before _time_start (459) because 'e' < 's'. Both come after
   * the plain _time entry at 457, which is their shared prefix.
   */
  public static final int main_shunlu_wall_event_create_time_end=0x7f1001ca;

  public static final int main_shunlu_wall_event_create_time_start=0x7f1001cb;

  public static final int main_shunlu_wall_event_create_time_tip=0x7f1001cc;

  public static final int main_shunlu_wall_event_create_title=0x7f1001cd;

  public static final int main_shunlu_wall_event_create_title_null_error=0x7f1001ce;

  public static final int main_shunlu_wall_event_create_title_tips=0x7f1001cf;

  public static final int main_shunlu_wall_event_detail=0x7f1001d0;

  public static final int main_shunlu_wall_event_detail_number_tips1=0x7f1001d1;

  public static final int main_shunlu_wall_event_detail_number_tips2=0x7f1001d2;

  public static final int main_shunlu_wall_event_has_close=0x7f1001d3;

  public static final int main_shunlu_wall_event_has_end=0x7f1001d4;

  public static final int main_shunlu_wall_event_has_join=0x7f1001d5;

  public static final int main_shunlu_wall_event_has_refuse=0x7f1001d6;

  public static final int main_shunlu_wall_event_image_add=0x7f1001d7;

  public static final int main_shunlu_wall_event_image_add_tips=0x7f1001d8;

  public static final int main_shunlu_wall_event_join=0x7f1001d9;

  public static final int main_shunlu_wall_event_join_line=0x7f1001da;

  public static final int main_shunlu_wall_event_line=0x7f1001db;

  public static final int main_shunlu_wall_event_manager=0x7f1001dc;

  public static final int main_shunlu_wall_event_offline=0x7f1001dd;

  public static final int main_shunlu_wall_event_to_look=0x7f1001de;

  public static final int main_shunlu_wall_has_clock=0x7f1001df;

  public static final int main_shunlu_wall_know=0x7f1001e0;

  public static final int main_shunlu_wall_mine_wall=0x7f1001e1;

  public static final int main_shunlu_wall_none_near=0x7f1001e2;

  public static final int main_shunlu_wall_none_tip1=0x7f1001e3;

  public static final int main_shunlu_wall_none_tip2=0x7f1001e4;

  public static final int main_shunlu_wall_none_tip3=0x7f1001e5;

  public static final int main_shunlu_wall_none_tip4=0x7f1001e6;

  public static final int main_shunlu_wall_none_tip5=0x7f1001e7;

  public static final int main_shunlu_wall_none_tips=0x7f1001e8;

  public static final int main_shunlu_wall_none_tips1=0x7f1001e9;

  public static final int main_shunlu_wall_record_clock_title=0x7f1001ea;

  public static final int main_shunlu_wall_record_create_title=0x7f1001eb;

  public static final int main_shunlu_wall_report=0x7f1001ec;

  /**
   * Index 493 (0x1ed). main_shunlu_wall_report_1 to _5 are 493 to 497. The bare
   * main_shunlu_wall_report at 492 comes right before them, because a name that is a prefix of
   * another always sorts first.
   */
  public static final int main_shunlu_wall_report_1=0x7f1001ed;

  public static final int main_shunlu_wall_report_2=0x7f1001ee;

  public static final int main_shunlu_wall_report_3=0x7f1001ef;

  public static final int main_shunlu_wall_report_4=0x7f1001f0;

  public static final int main_shunlu_wall_report_5=0x7f1001f1;

  public static final int main_shunlu_wall_report_content_hint=0x7f1001f2;

  public static final int main_shunlu_wall_report_image=0x7f1001f3;

  public static final int main_shunlu_wall_report_tips=0x7f1001f4;

  public static final int main_shunlu_wall_report_title=0x7f1001f5;

  public static final int main_shunlu_wall_status_audit=0x7f1001f6;

  public static final int main_shunlu_wall_status_refuse=0x7f1001f7;

  public static final int main_shunlu_wall_top=0x7f1001f8;

  public static final int main_shunlu_wall_update_desc=0x7f1001f9;

  public static final int main_shunlu_wall_update_desc_error=0x7f1001fa;

  public static final int main_shunlu_wall_update_desc_tips=0x7f1001fb;

  public static final int main_shunlu_wall_update_image=0x7f1001fc;

  public static final int main_shunlu_wall_update_image_error=0x7f1001fd;

  public static final int main_shunlu_wall_update_image_tips=0x7f1001fe;

  /**
   * Index 511 (0x1ff). main_wall_business_apply follows at 512 (0x200). The step from 0x1ff to
   * 0x200 is one more integer and does not mark any boundary in the table.
   */
  public static final int main_start_date=0x7f1001ff;

  public static final int main_wall_business_apply=0x7f100200;

  public static final int main_wall_business_apply_address=0x7f100201;

  public static final int main_wall_business_apply_address_detail_hint=0x7f100202;

  public static final int main_wall_business_apply_area=0x7f100203;

  public static final int main_wall_business_apply_contact_people=0x7f100204;

  public static final int main_wall_business_apply_contact_phone=0x7f100205;

  public static final int main_wall_business_apply_name=0x7f100206;

  public static final int main_wall_business_apply_profession=0x7f100207;

  public static final int main_wall_business_apply_submit=0x7f100208;

  public static final int main_wall_business_apply_tips=0x7f100209;

  public static final int main_wall_business_applying=0x7f10020a;

  public static final int main_wall_business_empty_tips=0x7f10020b;

  public static final int main_wall_clock_success_tips1=0x7f10020c;

  public static final int main_wall_clock_success_tips2=0x7f10020d;

  public static final int main_wall_clock_success_title=0x7f10020e;

  /**
   * Index 527 (0x20f). main_wall_create_error_distance_too_near, _far and _too_much take 527, 528
   * and 529, ordered by 'd' < 'f' < 't' after the shared text.
   */
  public static final int main_wall_create_error_distance_too_near=0x7f10020f;

  public static final int main_wall_create_error_far=0x7f100210;

  public static final int main_wall_create_error_too_much=0x7f100211;

  public static final int main_wall_create_success_cancel=0x7f100212;

  public static final int main_wall_create_success_ewm_tips=0x7f100213;

  public static final int main_wall_create_success_tips1=0x7f100214;

  public static final int main_wall_create_success_tips2=0x7f100215;

  public static final int main_wall_create_success_tips3=0x7f100216;

  public static final int main_wall_create_success_tips4=0x7f100217;

  public static final int main_wall_create_success_title1=0x7f100218;

  public static final int main_wall_event_create_not_allow_tips=0x7f100219;

  public static final int main_wall_event_create_success_tips=0x7f10021a;

  public static final int main_wall_event_create_success_tips1=0x7f10021b;

  public static final int main_wall_event_create_success_tips2=0x7f10021c;

  public static final int main_wall_event_create_success_tips3=0x7f10021d;

  public static final int main_wall_event_create_success_tips4=0x7f10021e;

  public static final int main_wall_event_create_success_tips5=0x7f10021f;

  public static final int main_wall_event_create_success_title=0x7f100220;

  public static final int main_wall_name_suffix=0x7f100221;

  public static final int main_wall_offline_invite_clock=0x7f100222;

  public static final int main_wall_offline_number_no=0x7f100223;

  /**
   * Index 548 (0x224), decimal 2131755556. The main_ block has just ended, and the match_ names
   * run from here to 564 before the material_ names begin.
   */
  public static final int match_add_friend=0x7f100224;

  public static final int match_again=0x7f100225;

  public static final int match_chat_boy=0x7f100226;

  public static final int match_chat_end=0x7f100227;

  public static final int match_chat_end_tips=0x7f100228;

  public static final int match_chat_girl=0x7f100229;

  public static final int match_chat_go_on=0x7f10022a;

  public static final int match_line=0x7f10022b;

  public static final int match_number=0x7f10022c;

  public static final int match_public_data=0x7f10022d;

  public static final int match_sex_choice_tips=0x7f10022e;

  public static final int match_shunlu=0x7f10022f;

  public static final int match_shunlu_name=0x7f100230;

  public static final int match_start_minute_later=0x7f100231;

  public static final int match_start_now=0x7f100232;

  public static final int match_start_time=0x7f100233;

  public static final int match_title=0x7f100234;

  /**
   * Index 565 (0x235). material_ sorts after match_ because the fourth letters are 'e' and 'c',
   * and 'c' is smaller. The material_ entries fill 565 through 584.
   */
  public static final int material_clock_display_divider=0x7f100235;

  public static final int material_clock_toggle_content_description=0x7f100236;

  public static final int material_hour_selection=0x7f100237;

  public static final int material_hour_suffix=0x7f100238;

  public static final int material_minute_selection=0x7f100239;

  public static final int material_minute_suffix=0x7f10023a;

  public static final int material_motion_easing_accelerated=0x7f10023b;

  public static final int material_motion_easing_decelerated=0x7f10023c;

  public static final int material_motion_easing_emphasized=0x7f10023d;

  public static final int material_motion_easing_linear=0x7f10023e;

  public static final int material_motion_easing_standard=0x7f10023f;

  public static final int material_slider_range_end=0x7f100240;

  public static final int material_slider_range_start=0x7f100241;

  public static final int material_timepicker_am=0x7f100242;

  public static final int material_timepicker_clock_mode_description=0x7f100243;

  public static final int material_timepicker_hour=0x7f100244;

  public static final int material_timepicker_minute=0x7f100245;

  public static final int material_timepicker_pm=0x7f100246;

  public static final int material_timepicker_select_time=0x7f100247;

  public static final int material_timepicker_text_input_mode_description=0x7f100248;

  /**
   * Index 585 (0x249). The me_ names run from here to me_work_hint at 662. They all come before
   * message_cancel (663) because '_' (0x5f) is smaller than 's' (0x73) at the third character.
   */
  public static final int me_age=0x7f100249;

  public static final int me_age_hint=0x7f10024a;

  public static final int me_age_tips=0x7f10024b;

  public static final int me_autograph=0x7f10024c;

  public static final int me_autograph_hint=0x7f10024d;

  public static final int me_autograph_not_null=0x7f10024e;

  public static final int me_base_personal_data_head_tips=0x7f10024f;

  public static final int me_blacklist=0x7f100250;

  public static final int me_blacklist_remove=0x7f100251;

  public static final int me_change_head=0x7f100252;

  public static final int me_change_head_button=0x7f100253;

  public static final int me_common_line=0x7f100254;

  public static final int me_common_question=0x7f100255;

  public static final int me_constellation=0x7f100256;

  public static final int me_create=0x7f100257;

  public static final int me_create_my_label=0x7f100258;

  public static final int me_education_hint=0x7f100259;

  public static final int me_feedback=0x7f10025a;

  public static final int me_head_image_min_number_tips=0x7f10025b;

  public static final int me_height_hint=0x7f10025c;

  public static final int me_hobby_hint=0x7f10025d;

  public static final int me_hometown_hint=0x7f10025e;

  public static final int me_info_save=0x7f10025f;

  public static final int me_input_new_phone=0x7f100260;

  public static final int me_input_new_phone_tips=0x7f100261;

  public static final int me_input_validate_code=0x7f100262;

  public static final int me_input_validate_code_tips=0x7f100263;

  public static final int me_label_hint=0x7f100264;

  public static final int me_line_bus=0x7f100265;

  public static final int me_line_subway=0x7f100266;

  public static final int me_logout=0x7f100267;

  public static final int me_modify_nickname=0x7f100268;

  public static final int me_modify_personal_data=0x7f100269;

  public static final int me_modify_phone_number=0x7f10026a;

  public static final int me_modify_phone_number_success=0x7f10026b;

  public static final int me_modify_school=0x7f10026c;

  public static final int me_nickname_hint=0x7f10026d;

  public static final int me_nickname_not_null=0x7f10026e;

  public static final int me_profession_title=0x7f10026f;

  public static final int me_report_choice_reason=0x7f100270;

  public static final int me_report_content_hint=0x7f100271;

  public static final int me_report_content_tips=0x7f100272;

  public static final int me_report_content_tips_small=0x7f100273;

  public static final int me_report_image_tips=0x7f100274;

  public static final int me_report_image_tips_small=0x7f100275;

  public static final int me_report_reason_abuse=0x7f100276;

  public static final int me_report_reason_ad=0x7f100277;

  public static final int me_report_reason_fraud=0x7f100278;

  public static final int me_report_reason_other=0x7f100279;

  public static final int me_report_reason_sexual_harassment=0x7f10027a;

  public static final int me_report_reason_tips=0x7f10027b;

  public static final int me_report_success=0x7f10027c;

  public static final int me_school_hint=0x7f10027d;

  public static final int me_school_not_null=0x7f10027e;

  public static final int me_secret_setting=0x7f10027f;

  public static final int me_send_validate_code=0x7f100280;

  /**
   * Index 641 (0x281). The me_setting_delete_account_ entries take 641–651. reason1–reason6 are
   * 643–648, directly after the bare _reason at 642.
   */
  public static final int me_setting_delete_account_confirm_tips=0x7f100281;

  public static final int me_setting_delete_account_reason=0x7f100282;

  public static final int me_setting_delete_account_reason1=0x7f100283;

  public static final int me_setting_delete_account_reason2=0x7f100284;

  public static final int me_setting_delete_account_reason3=0x7f100285;

  public static final int me_setting_delete_account_reason4=0x7f100286;

  public static final int me_setting_delete_account_reason5=0x7f100287;

  public static final int me_setting_delete_account_reason6=0x7f100288;

  public static final int me_setting_delete_account_success_tips1=0x7f100289;

  public static final int me_setting_delete_account_success_tips2=0x7f10028a;

  public static final int me_setting_delete_account_title=0x7f10028b;

  public static final int me_setting_feedback_contacts_way=0x7f10028c;

  public static final int me_setting_feedback_contacts_way_hint=0x7f10028d;

  public static final int me_setting_feedback_contacts_way_tips=0x7f10028e;

  public static final int me_setting_feedback_hint=0x7f10028f;

  public static final int me_setting_feedback_success=0x7f100290;

  public static final int me_shape_hint=0x7f100291;

  public static final int me_shielding_mobile_address_book=0x7f100292;

  public static final int me_system_setting=0x7f100293;

  public static final int me_update_nickname_success=0x7f100294;

  public static final int me_upgrade=0x7f100295;

  public static final int me_work_hint=0x7f100296;

  /**
   * Index 663 (0x297). This is the first message_ name. message_copy (666) and
   * message_copy_success (667) form another prefix pair that sits side by side.
   */
  public static final int message_cancel=0x7f100297;

  public static final int message_complete=0x7f100298;

  public static final int message_confirm=0x7f100299;

  public static final int message_copy=0x7f10029a;

  public static final int message_copy_success=0x7f10029b;

  public static final int message_delete_image=0x7f10029c;

  public static final int message_delete_success=0x7f10029d;

  public static final int message_publish_tips=0x7f10029e;

  public static final int message_title=0x7f10029f;

  public static final int move_up_to_cancel=0x7f1002a0;

  public static final int msg_no_camera_easy_photos=0x7f1002a1;

  /**
   * Index 674 (0x2a2). The mtrl_ names take 674 through 703. Like abc_ and m3_, they are mixed
   * into the shared sorted list, not given a separate range.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f1002a2;

  public static final int mtrl_chip_close_icon_content_description=0x7f1002a3;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f1002a4;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f1002a5;

  public static final int mtrl_picker_a11y_next_month=0x7f1002a6;

  public static final int mtrl_picker_a11y_prev_month=0x7f1002a7;

  public static final int mtrl_picker_announce_current_selection=0x7f1002a8;

  public static final int mtrl_picker_cancel=0x7f1002a9;

  public static final int mtrl_picker_confirm=0x7f1002aa;

  public static final int mtrl_picker_date_header_selected=0x7f1002ab;

  public static final int mtrl_picker_date_header_title=0x7f1002ac;

  public static final int mtrl_picker_date_header_unselected=0x7f1002ad;

  public static final int mtrl_picker_day_of_week_column_header=0x7f1002ae;

  public static final int mtrl_picker_invalid_format=0x7f1002af;

  public static final int mtrl_picker_invalid_format_example=0x7f1002b0;

  public static final int mtrl_picker_invalid_format_use=0x7f1002b1;

  /**
   * Index 690 (0x2b2). Constants here are usable as case labels in a switch, because they are
   * constant expressions. No two share a value, so any mix of them can appear as labels in one
   * switch without a duplicate-label error.
   */
  public static final int mtrl_picker_invalid_range=0x7f1002b2;

  public static final int mtrl_picker_navigate_to_year_description=0x7f1002b3;

  public static final int mtrl_picker_out_of_range=0x7f1002b4;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f1002b5;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f1002b6;

  public static final int mtrl_picker_range_header_selected=0x7f1002b7;

  public static final int mtrl_picker_range_header_title=0x7f1002b8;

  public static final int mtrl_picker_range_header_unselected=0x7f1002b9;

  public static final int mtrl_picker_save=0x7f1002ba;

  public static final int mtrl_picker_text_input_date_hint=0x7f1002bb;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f1002bc;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f1002bd;

  public static final int mtrl_picker_text_input_day_abbr=0x7f1002be;

  public static final int mtrl_picker_text_input_month_abbr=0x7f1002bf;

  public static final int mtrl_picker_text_input_year_abbr=0x7f1002c0;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f1002c1;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f1002c2;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f1002c3;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f1002c4;

  public static final int mtrl_timepicker_confirm=0x7f1002c5;

  public static final int my_dynamic_delete_success=0x7f1002c6;

  public static final int my_dynamic_delete_tips=0x7f1002c7;

  public static final int my_dynamic_empty=0x7f1002c8;

  public static final int new_me_modify_nickname=0x7f1002c9;

  public static final int no_location_permission_tips=0x7f1002ca;

  public static final int no_more_messages=0x7f1002cb;

  public static final int no_photos_easy_photos=0x7f1002cc;

  public static final int no_videos_easy_photos=0x7f1002cd;

  public static final int not_download=0x7f1002ce;

  /**
   * Index 719 (0x2cf), decimal 2131755727. ok is separate from xpopup_ok (990) and every other
   * confirm-like entry. Matching on this id does not match those.
   */
  public static final int ok=0x7f1002cf;

  public static final int original_easy_photos=0x7f1002d0;

  public static final int password_toggle_content_description=0x7f1002d1;

  /**
   * Index 722 (0x2d2). The four path_password_ names take 722–725. _eye, _eye_mask_strike_through
   * and _eye_mask_visible come before _strike_through because "eye" sorts before "strike" at 'e' <
   * 's'.
   */
  public static final int path_password_eye=0x7f1002d2;

  public static final int path_password_eye_mask_strike_through=0x7f1002d3;

  public static final int path_password_eye_mask_visible=0x7f1002d4;

  public static final int path_password_strike_through=0x7f1002d5;

  public static final int permission_need_msg_default=0x7f1002d6;

  public static final int permission_setting_location=0x7f1002d7;

  public static final int permissions_again_easy_photos=0x7f1002d8;

  public static final int permissions_die_easy_photos=0x7f1002d9;

  public static final int personal_add_blacklist=0x7f1002da;

  public static final int personal_autograph=0x7f1002db;

  public static final int personal_autograph_default=0x7f1002dc;

  public static final int personal_common_line=0x7f1002dd;

  public static final int personal_dashan=0x7f1002de;

  public static final int personal_data=0x7f1002df;

  /**
   * Index 736 (0x2e0). personal_data_interest_default1 and default2 are 736 and 737. They follow
   * personal_data at 735 and come before the label defaults at 738–739.
   */
  public static final int personal_data_interest_default1=0x7f1002e0;

  public static final int personal_data_interest_default2=0x7f1002e1;

  public static final int personal_data_label_default1=0x7f1002e2;

  public static final int personal_data_label_default2=0x7f1002e3;

  public static final int personal_delete_friend=0x7f1002e4;

  public static final int personal_dynamic=0x7f1002e5;

  public static final int personal_friend_type_default=0x7f1002e6;

  public static final int personal_friend_type_love=0x7f1002e7;

  public static final int personal_friend_type_new_friend=0x7f1002e8;

  public static final int personal_friend_type_work=0x7f1002e9;

  public static final int personal_has_love_people_tips=0x7f1002ea;

  public static final int personal_height_shape_default=0x7f1002eb;

  public static final int personal_info=0x7f1002ec;

  public static final int personal_info_my=0x7f1002ed;

  public static final int personal_interest=0x7f1002ee;

  public static final int personal_interest_my_tips=0x7f1002ef;

  public static final int personal_interest_tips=0x7f1002f0;

  public static final int personal_label=0x7f1002f1;

  public static final int personal_line_empty_tips=0x7f1002f2;

  public static final int personal_line_friend=0x7f1002f3;

  public static final int personal_love=0x7f1002f4;

  public static final int personal_love_me=0x7f1002f5;

  public static final int personal_love_me_number=0x7f1002f6;

  public static final int personal_me_love=0x7f1002f7;

  public static final int personal_me_love_number=0x7f1002f8;

  public static final int personal_modify_personal_data=0x7f1002f9;

  public static final int personal_my_dynamic=0x7f1002fa;

  public static final int personal_my_dynamic_empty_tips=0x7f1002fb;

  public static final int personal_my_dynamic_publish_tips=0x7f1002fc;

  public static final int personal_my_dynamic_tips=0x7f1002fd;

  public static final int personal_my_line_empty_tips=0x7f1002fe;

  public static final int personal_my_shunlu=0x7f1002ff;

  public static final int personal_my_shunlu_empty_tips=0x7f100300;

  public static final int personal_remove_blacklist=0x7f100301;

  public static final int personal_report=0x7f100302;

  public static final int personal_same_hobby=0x7f100303;

  public static final int personal_see_info_data=0x7f100304;

  public static final int personal_set_name=0x7f100305;

  /**
   * Index 774 (0x306). The pickerview_ names take 774–781 in letter order: cancel, day, hours,
   * minutes, month, seconds, submit, year. "minutes" comes before "month" because 'i' < 'o'.
   */
  public static final int pickerview_cancel=0x7f100306;

  public static final int pickerview_day=0x7f100307;

  public static final int pickerview_hours=0x7f100308;

  public static final int pickerview_minutes=0x7f100309;

  public static final int pickerview_month=0x7f10030a;

  public static final int pickerview_seconds=0x7f10030b;

  public static final int pickerview_submit=0x7f10030c;

  public static final int pickerview_year=0x7f10030d;

  public static final int picture=0x7f10030e;

  public static final int picture_selection_easy_photos=0x7f10030f;

  public static final int preview_current_number_easy_photos=0x7f100310;

  public static final int prompt=0x7f100311;

  public static final int publish=0x7f100312;

  public static final int push_cat_body=0x7f100313;

  public static final int push_cat_head=0x7f100314;

  public static final int puzzle_easy_photos=0x7f100315;

  public static final int qmui_cancel=0x7f100316;

  public static final int qmui_tool_fixellipsize=0x7f100317;

  public static final int quiting_the_chat_room=0x7f100318;

  public static final int recoding_fail=0x7f100319;

  public static final int release_to_cancel=0x7f10031a;

  public static final int resend=0x7f10031b;

  public static final int route_user_dialog_appoint=0x7f10031c;

  public static final int route_user_dialog_chance_meeting=0x7f10031d;

  public static final int route_user_dialog_send_msg=0x7f10031e;

  /**
   * Index 799 (0x31f). The neighbouring route_user_dialog_ names end at 798. search follows at 800
   * because "sd" sorts before "se".
   */
  public static final int sd_card_does_not_exist=0x7f10031f;

  public static final int search=0x7f100320;

  public static final int search_header=0x7f100321;

  public static final int search_key_word=0x7f100322;

  public static final int search_menu_title=0x7f100323;

  public static final int search_message=0x7f100324;

  public static final int search_new=0x7f100325;

  public static final int select=0x7f100326;

  public static final int select_puzzle_photos=0x7f100327;

  public static final int selector_action_done_easy_photos=0x7f100328;

  public static final int selector_easy_photos=0x7f100329;

  public static final int selector_folder_all_easy_photos=0x7f10032a;

  public static final int selector_folder_all_video_photo_easy_photos=0x7f10032b;

  public static final int selector_folder_video_easy_photos=0x7f10032c;

  public static final int selector_image_size_error_easy_photos=0x7f10032d;

  public static final int selector_image_type_error_easy_photos=0x7f10032e;

  public static final int selector_permission_error_easy_photos=0x7f10032f;

  public static final int selector_preview_easy_photos=0x7f100330;

  public static final int selector_reach_max_hint_easy_photos=0x7f100331;

  public static final int selector_reach_max_image_hint_easy_photos=0x7f100332;

  public static final int selector_reach_max_video_hint_easy_photos=0x7f100333;

  public static final int selector_single_type_hint_easy_photos=0x7f100334;

  public static final int send_failure_please=0x7f100335;

  public static final int send_message_not_friend=0x7f100336;

  public static final int send_message_refuse=0x7f100337;

  public static final int share=0x7f100338;

  public static final int share_qq=0x7f100339;

  public static final int share_qq_zone=0x7f10033a;

  public static final int share_weibo=0x7f10033b;

  public static final int share_weixin=0x7f10033c;

  public static final int share_weixin_circle=0x7f10033d;

  public static final int shunlu_filter=0x7f10033e;

  public static final int shunlu_filter_date=0x7f10033f;

  /**
   * Index 832 (0x340). _15_m sorts before _1_d (833) because the third compared characters are '5'
   * (0x35) and '_' (0x5f). _1_d then precedes _1_h (834), and _3_d comes last at 835.
   */
  public static final int shunlu_filter_date_15_m=0x7f100340;

  public static final int shunlu_filter_date_1_d=0x7f100341;

  public static final int shunlu_filter_date_1_h=0x7f100342;

  public static final int shunlu_filter_date_3_d=0x7f100343;

  public static final int shunlu_filter_man=0x7f100344;

  public static final int shunlu_filter_unlimited=0x7f100345;

  public static final int shunlu_filter_woman=0x7f100346;

  public static final int shunlu_match_filter_line=0x7f100347;

  public static final int shunlu_match_filter_line_all=0x7f100348;

  public static final int shunlu_match_filter_refresh=0x7f100349;

  public static final int shunlu_match_filter_sex=0x7f10034a;

  public static final int shunlu_match_filter_sex_all=0x7f10034b;

  public static final int shunlu_match_filter_sex_price_free=0x7f10034c;

  public static final int shunlu_match_filter_title=0x7f10034d;

  public static final int shunlu_match_start=0x7f10034e;

  public static final int shunlu_match_to_chat=0x7f10034f;

  public static final int shunlu_train_chat_room_invite=0x7f100350;

  public static final int shunlu_train_chat_room_member=0x7f100351;

  public static final int shunlu_train_chat_room_member_title=0x7f100352;

  public static final int shunlu_train_chat_room_quit=0x7f100353;

  public static final int shunlu_train_chat_room_quit_tips=0x7f100354;

  public static final int shunlu_train_chat_room_report=0x7f100355;

  public static final int shunlu_train_choice_dialog_cancel=0x7f100356;

  public static final int shunlu_train_choice_dialog_confirm=0x7f100357;

  public static final int shunlu_train_choice_dialog_tips=0x7f100358;

  public static final int shunlu_train_choice_dialog_tips1=0x7f100359;

  public static final int shunlu_train_choice_dialog_title=0x7f10035a;

  public static final int shunlu_train_choice_number_confirm=0x7f10035b;

  public static final int shunlu_train_choice_number_confirm_tips=0x7f10035c;

  public static final int shunlu_train_choice_number_date=0x7f10035d;

  public static final int shunlu_train_choice_number_hint=0x7f10035e;

  public static final int shunlu_train_choice_number_no_input=0x7f10035f;

  public static final int shunlu_train_choice_number_none=0x7f100360;

  public static final int shunlu_train_choice_number_not_found=0x7f100361;

  public static final int shunlu_train_choice_number_title=0x7f100362;

  public static final int shunlu_train_has_join_tips=0x7f100363;

  public static final int shunlu_train_sari_report=0x7f100364;

  public static final int shunlu_train_sari_report_confirm=0x7f100365;

  public static final int shunlu_train_sari_report_content_hint=0x7f100366;

  public static final int shunlu_train_sari_report_image=0x7f100367;

  public static final int shunlu_train_sari_report_location=0x7f100368;

  public static final int shunlu_train_sari_report_location_carriage=0x7f100369;

  public static final int shunlu_train_sari_report_location_number=0x7f10036a;

  public static final int shunlu_train_sari_report_location_seat=0x7f10036b;

  public static final int shunlu_train_sari_report_status=0x7f10036c;

  /**
   * Index 877 (0x36d). The numbered _status_1 to _status_5 names take 877–881. The bare
   * shunlu_train_sari_report_status is at 876, just before them.
   */
  public static final int shunlu_train_sari_report_status_1=0x7f10036d;

  public static final int shunlu_train_sari_report_status_2=0x7f10036e;

  public static final int shunlu_train_sari_report_status_3=0x7f10036f;

  public static final int shunlu_train_sari_report_status_4=0x7f100370;

  public static final int shunlu_train_sari_report_status_5=0x7f100371;

  public static final int shunlu_train_sari_report_tips=0x7f100372;

  public static final int shunlu_train_sari_report_title=0x7f100373;

  public static final int shunlu_train_start=0x7f100374;

  public static final int shunlu_train_start_date=0x7f100375;

  public static final int shunlu_train_start_number=0x7f100376;

  public static final int skip=0x7f100377;

  /**
   * Index 888 (0x378). The srl_ names take 888–904. The footer names, 890–896, sort before the
   * header names, 897–904, because 'f' < 'h'.
   */
  public static final int srl_component_falsify=0x7f100378;

  public static final int srl_content_empty=0x7f100379;

  public static final int srl_footer_failed=0x7f10037a;

  public static final int srl_footer_finish=0x7f10037b;

  public static final int srl_footer_loading=0x7f10037c;

  public static final int srl_footer_nothing=0x7f10037d;

  public static final int srl_footer_pulling=0x7f10037e;

  public static final int srl_footer_refreshing=0x7f10037f;

  public static final int srl_footer_release=0x7f100380;

  public static final int srl_header_failed=0x7f100381;

  public static final int srl_header_finish=0x7f100382;

  public static final int srl_header_loading=0x7f100383;

  public static final int srl_header_pulling=0x7f100384;

  public static final int srl_header_refreshing=0x7f100385;

  public static final int srl_header_release=0x7f100386;

  public static final int srl_header_secondary=0x7f100387;

  public static final int srl_header_update=0x7f100388;

  /**
   * Index 905 (0x389). The camelCase names that follow still sort by character code. In
   * strNetworkTips, strNotification, strToast and strUpgrade, the letters after "str" are 'N',
   * 'N', 'T', 'U'. strNetwork comes before strNotification because 'e' < 'o'.
   */
  public static final int status_bar_notification_info_overflow=0x7f100389;

  /**
   * Index 906 (0x38a). Within strNetworkTips the order is CancelBtn, ConfirmBtn, Message, Title
   * (906–909). The uppercase letter after "Tips" decides it, with "Ca" before "Co" at 'a' < 'o'.
   */
  public static final int strNetworkTipsCancelBtn=0x7f10038a;

  public static final int strNetworkTipsConfirmBtn=0x7f10038b;

  public static final int strNetworkTipsMessage=0x7f10038c;

  public static final int strNetworkTipsTitle=0x7f10038d;

  public static final int strNotificationClickToContinue=0x7f10038e;

  public static final int strNotificationClickToInstall=0x7f10038f;

  public static final int strNotificationClickToRetry=0x7f100390;

  public static final int strNotificationClickToView=0x7f100391;

  public static final int strNotificationDownloadError=0x7f100392;

  public static final int strNotificationDownloadSucc=0x7f100393;

  public static final int strNotificationDownloading=0x7f100394;

  public static final int strNotificationHaveNewVersion=0x7f100395;

  public static final int strToastCheckUpgradeError=0x7f100396;

  public static final int strToastCheckingUpgrade=0x7f100397;

  public static final int strToastYourAreTheLatestVersion=0x7f100398;

  public static final int strUpgradeDialogCancelBtn=0x7f100399;

  public static final int strUpgradeDialogContinueBtn=0x7f10039a;

  public static final int strUpgradeDialogFeatureLabel=0x7f10039b;

  public static final int strUpgradeDialogFileSizeLabel=0x7f10039c;

  public static final int strUpgradeDialogInstallBtn=0x7f10039d;

  public static final int strUpgradeDialogRetryBtn=0x7f10039e;

  public static final int strUpgradeDialogUpdateTimeLabel=0x7f10039f;

  public static final int strUpgradeDialogUpgradeBtn=0x7f1003a0;

  public static final int strUpgradeDialogVersionLabel=0x7f1003a1;

  /**
   * Index 930 (0x3a2). subway comes after every str name because 'u' > 't' at the second letter.
   * The uppercase letters inside the str names never come into play against it.
   */
  public static final int subway=0x7f1003a2;

  public static final int system_default_channel=0x7f1003a3;

  public static final int template_easy_photos=0x7f1003a4;

  public static final int text_ack_msg=0x7f1003a5;

  public static final int text_delivered_msg=0x7f1003a6;

  public static final int text_sticker_date_easy_photos=0x7f1003a7;

  public static final int text_sticker_easy_photos=0x7f1003a8;

  public static final int text_sticker_hint_easy_photos=0x7f1003a9;

  public static final int text_sticker_hint_name_easy_photos=0x7f1003aa;

  public static final int the_current_chat_room_destroyed=0x7f1003ab;

  public static final int the_current_group_destroyed=0x7f1003ac;

  public static final int title_ack_read_list=0x7f1003ad;

  public static final int title_group_notification=0x7f1003ae;

  public static final int title_left_text=0x7f1003af;

  public static final int title_right_text=0x7f1003b0;

  /**
   * Index 945 (0x3b1). The topic_ names take 945–952. The _max_, _min_out_ and _min_same_ tips are
   * 949, 950 and 951, ordered by "max" < "min" and then "out" < "same".
   */
  public static final int topic_create=0x7f1003b1;

  public static final int topic_hot=0x7f1003b2;

  public static final int topic_hot_add=0x7f1003b3;

  public static final int topic_hot_title=0x7f1003b4;

  public static final int topic_max_out_tips=0x7f1003b5;

  public static final int topic_min_out_tips=0x7f1003b6;

  public static final int topic_min_same_tips=0x7f1003b7;

  public static final int topic_search_hint=0x7f1003b8;

  /**
   * Index 953 (0x3b9). The ucrop_ names take 953–960 and come before the umeng_ names (961–966),
   * because 'c' < 'm' at the second letter.
   */
  public static final int ucrop_crop=0x7f1003b9;

  public static final int ucrop_error_input_data_is_absent=0x7f1003ba;

  public static final int ucrop_label_edit_photo=0x7f1003bb;

  public static final int ucrop_label_original=0x7f1003bc;

  public static final int ucrop_menu_crop=0x7f1003bd;

  public static final int ucrop_mutate_exception_hint=0x7f1003be;

  public static final int ucrop_rotate=0x7f1003bf;

  public static final int ucrop_scale=0x7f1003c0;

  public static final int umeng_socialize_sharetodouban=0x7f1003c1;

  public static final int umeng_socialize_sharetolinkin=0x7f1003c2;

  public static final int umeng_socialize_sharetorenren=0x7f1003c3;

  public static final int umeng_socialize_sharetosina=0x7f1003c4;

  public static final int umeng_socialize_sharetotencent=0x7f1003c5;

  public static final int umeng_socialize_sharetotwitter=0x7f1003c6;

  /**
   * Index 967 (0x3c7). This entry sorts between umeng_socialize_sharetotwitter (966) and unable...
   * and unlock_friend_btn_text (968) by its exact spelling, and code must use that spelling to
   * reach entry 967.
   */
  public static final int unable_to_get_loaction=0x7f1003c7;

  public static final int unlock_friend_btn_text=0x7f1003c8;

  public static final int unlock_success_friend_num_hint=0x7f1003c9;

  public static final int video=0x7f1003ca;

  public static final int video_call=0x7f1003cb;

  public static final int video_easy_photos=0x7f1003cc;

  public static final int video_selection_easy_photos=0x7f1003cd;

  public static final int voice_call=0x7f1003ce;

  public static final int voice_prefix=0x7f1003cf;

  public static final int wall_dynamic_delete_success=0x7f1003d0;

  public static final int wall_dynamic_has_delete=0x7f1003d1;

  public static final int wall_dynamic_shunlu_newest_comment=0x7f1003d2;

  public static final int way_bus_route_destination=0x7f1003d3;

  public static final int way_bus_route_my_location=0x7f1003d4;

  public static final int way_near_line_idle_tips=0x7f1003d5;

  public static final int way_near_line_no_bus_tips=0x7f1003d6;

  public static final int way_near_line_no_net_tips=0x7f1003d7;

  public static final int way_near_user_tips=0x7f1003d8;

  public static final int way_train_start=0x7f1003d9;

  public static final int way_train_start_date=0x7f1003da;

  public static final int way_unlock_friend_hint=0x7f1003db;

  public static final int were_mentioned=0x7f1003dc;

  /**
   * Index 989 (0x3dd), decimal 2131755997. The three xpopup_ names take 989–991 in the order
   * cancel, ok, save.
   */
  public static final int xpopup_cancel=0x7f1003dd;

  public static final int xpopup_ok=0x7f1003de;

  public static final int xpopup_save=0x7f1003df;

  /**
   * Highest value in the class: 0x7f1003e0, which is index 992 and decimal 2131756000. With index
   * 0 at 0x7f100000, that gives 993 constants. About 64,500 more indices would fit in the 16-bit
   * entry field before a carry reached the type byte.
   */
  public static final int you_are_group=0x7f1003e0;

  /**
   * A private no-argument constructor stops other code from creating instances. Nothing in the
   * class calls it, so no R$string object ever exists. The class serves only as a namespace for
   * its constants.
   */
  private R$string() {}
}
