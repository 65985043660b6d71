package com.example.appsalon;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int border = 0x7f050022;

    public static final int cream = 0x7f050030;

    public static final int gold = 0x7f05005f;

    public static final int ink = 0x7f050062;

    public static final int muted = 0x7f050235;

    public static final int paper = 0x7f050238;

    public static final int priorite_haute = 0x7f050241;

    public static final int priorite_moyenne = 0x7f050242;

    public static final int purple_200 = 0x7f050243;

    public static final int purple_500 = 0x7f050244;

    public static final int purple_700 = 0x7f050245;

    public static final int teal_200 = 0x7f050253;

    public static final int teal_700 = 0x7f050254;

    public static final int white = 0x7f05025a;

    private color() {}
  }
  public static final class dimen {
    public static final int fab_margin = 0x7f060092;

    private dimen() {}
  }
  public static final class drawable {
    public static final int ic_launcher_background = 0x7f070067;

    public static final int ic_launcher_foreground = 0x7f070068;

    private drawable() {}
  }
  public static final class id {
    public static final int DashboardFragment = 0x7f080004;

    public static final int EditFournisseurFragment = 0x7f080005;

    public static final int EditProduitFragment = 0x7f080006;

    public static final int FirstFragment = 0x7f080008;

    public static final int FournisseurDetailFragment = 0x7f080009;

    public static final int LoginFragment = 0x7f08000a;

    public static final int NewFournisseurFragment = 0x7f08000d;

    public static final int NewProduitFragment = 0x7f08000e;

    public static final int ProductDetailFragment = 0x7f08000f;

    public static final int ProductsFragment = 0x7f080010;

    public static final int action_DashboardFragment_to_FirstFragment = 0x7f08003d;

    public static final int action_DashboardFragment_to_NewFournisseurFragment = 0x7f08003e;

    public static final int action_DashboardFragment_to_NewProduitFragment = 0x7f08003f;

    public static final int action_DashboardFragment_to_ProductsFragment = 0x7f080040;

    public static final int action_FirstFragment_to_DashboardFragment = 0x7f080041;

    public static final int action_FirstFragment_to_FournisseurDetailFragment = 0x7f080042;

    public static final int action_FournisseurDetailFragment_to_EditFournisseurFragment = 0x7f080043;

    public static final int action_FournisseurDetailFragment_to_NewProduitFragment = 0x7f080044;

    public static final int action_FournisseurDetailFragment_to_ProductDetailFragment = 0x7f080045;

    public static final int action_LoginFragment_to_DashboardFragment = 0x7f080046;

    public static final int action_ProductDetailFragment_to_EditProduitFragment = 0x7f080047;

    public static final int action_ProductsFragment_to_ProductDetailFragment = 0x7f080048;

    public static final int action_delete_fournisseur = 0x7f080052;

    public static final int action_edit_fournisseur = 0x7f080054;

    public static final int button_add_product = 0x7f08007c;

    public static final int button_back_dashboard = 0x7f08007d;

    public static final int button_delete_product = 0x7f08007e;

    public static final int button_edit_product = 0x7f08007f;

    public static final int button_go_fournisseurs = 0x7f080080;

    public static final int button_go_products = 0x7f080081;

    public static final int button_login = 0x7f080082;

    public static final int button_logout = 0x7f080083;

    public static final int button_new_fournisseur = 0x7f080084;

    public static final int button_new_produit = 0x7f080085;

    public static final int button_pick_carte_visite = 0x7f080086;

    public static final int button_pick_photo = 0x7f080087;

    public static final int button_products_back_dashboard = 0x7f080088;

    public static final int button_save_fournisseur = 0x7f080089;

    public static final int button_save_produit = 0x7f08008a;

    public static final int check_coup_coeur = 0x7f080095;

    public static final int chip_priority_all = 0x7f08009d;

    public static final int chip_status_all = 0x7f08009e;

    public static final int dropdown_fob = 0x7f0800d2;

    public static final int dropdown_pays = 0x7f0800d4;

    public static final int dropdown_priorite = 0x7f0800d5;

    public static final int dropdown_region = 0x7f0800d6;

    public static final int dropdown_salon = 0x7f0800d7;

    public static final int dropdown_type_produit = 0x7f0800d8;

    public static final int edit_adresse = 0x7f0800dd;

    public static final int edit_carte_visite_url = 0x7f0800de;

    public static final int edit_commentaire = 0x7f0800df;

    public static final int edit_contact = 0x7f0800e0;

    public static final int edit_couleur = 0x7f0800e1;

    public static final int edit_devise = 0x7f0800e2;

    public static final int edit_email = 0x7f0800e3;

    public static final int edit_fournisseur_id = 0x7f0800e4;

    public static final int edit_matiere = 0x7f0800e5;

    public static final int edit_moq = 0x7f0800e6;

    public static final int edit_nom = 0x7f0800e7;

    public static final int edit_note = 0x7f0800e8;

    public static final int edit_notes = 0x7f0800e9;

    public static final int edit_photo_url = 0x7f0800ea;

    public static final int edit_prix_brut = 0x7f0800eb;

    public static final int edit_prix_usd = 0x7f0800ec;

    public static final int edit_salon_ids = 0x7f0800ee;

    public static final int edit_search_fournisseur = 0x7f0800ef;

    public static final int edit_search_product = 0x7f0800f0;

    public static final int edit_site_web = 0x7f0800f1;

    public static final int edit_statut = 0x7f0800f2;

    public static final int edit_style = 0x7f0800f3;

    public static final int edit_tel = 0x7f0800f4;

    public static final int edit_token = 0x7f0800f5;

    public static final int edit_type_produit_ids = 0x7f0800f6;

    public static final int edit_ville = 0x7f0800f7;

    public static final int edit_wechat = 0x7f0800f8;

    public static final int fab = 0x7f080101;

    public static final int image_carte_visite = 0x7f080123;

    public static final int label_carte_visite = 0x7f08012d;

    public static final int nav_graph = 0x7f080173;

    public static final int nav_host_fragment_content_main = 0x7f080175;

    public static final int progress_login = 0x7f08019e;

    public static final int recycler_fournisseurs = 0x7f0801a2;

    public static final int recycler_linked_products = 0x7f0801a3;

    public static final int recycler_products = 0x7f0801a4;

    public static final int text_carte_visite_status = 0x7f080205;

    public static final int text_contact = 0x7f080206;

    public static final int text_email = 0x7f080207;

    public static final int text_fournisseur_more = 0x7f080208;

    public static final int text_meta = 0x7f08020c;

    public static final int text_name = 0x7f08020d;

    public static final int text_nom = 0x7f08020e;

    public static final int text_photo_status = 0x7f08020f;

    public static final int text_product_meta = 0x7f080210;

    public static final int text_product_moq = 0x7f080211;

    public static final int text_product_more = 0x7f080212;

    public static final int text_product_name = 0x7f080213;

    public static final int text_product_note = 0x7f080214;

    public static final int text_product_price = 0x7f080215;

    public static final int text_product_supplier = 0x7f080216;

    public static final int text_products_empty = 0x7f080217;

    public static final int text_status = 0x7f080218;

    public static final int text_tel = 0x7f080219;

    public static final int til_dropdown_fob = 0x7f080220;

    public static final int til_dropdown_pays = 0x7f080221;

    public static final int til_dropdown_priorite = 0x7f080222;

    public static final int til_dropdown_region = 0x7f080223;

    public static final int til_dropdown_salon = 0x7f080224;

    public static final int til_dropdown_type_produit = 0x7f080225;

    public static final int toolbar = 0x7f08022b;

    private id() {}
  }
  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    public static final int content_main = 0x7f0b001d;

    public static final int fragment_dashboard = 0x7f0b002e;

    public static final int fragment_edit_fournisseur = 0x7f0b002f;

    public static final int fragment_edit_produit = 0x7f0b0030;

    public static final int fragment_first = 0x7f0b0031;

    public static final int fragment_fournisseur_detail = 0x7f0b0032;

    public static final int fragment_login = 0x7f0b0033;

    public static final int fragment_new_fournisseur = 0x7f0b0034;

    public static final int fragment_new_produit = 0x7f0b0035;

    public static final int fragment_product_detail = 0x7f0b0036;

    public static final int fragment_products = 0x7f0b0037;

    public static final int item_fournisseur = 0x7f0b0038;

    public static final int item_product = 0x7f0b0039;

    private layout() {}
  }
  public static final class menu {
    public static final int menu_fournisseur_detail = 0x7f0c0000;

    public static final int menu_main = 0x7f0c0001;

    private menu() {}
  }
  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;

    private mipmap() {}
  }
  public static final class navigation {
    public static final int nav_graph = 0x7f0e0000;

    private navigation() {}
  }
  public static final class string {
    public static final int add_product = 0x7f10001b;

    /**  Application name
 */
    public static final int app_name = 0x7f10001d;

    public static final int back_dashboard = 0x7f10001f;

    public static final int button_non = 0x7f100022;

    public static final int button_oui = 0x7f100023;

    public static final int dashboard_fournisseurs = 0x7f100029;

    public static final int dashboard_new_fournisseur = 0x7f10002a;

    public static final int dashboard_new_produit = 0x7f10002b;

    public static final int dashboard_products = 0x7f10002c;

    public static final int dashboard_title = 0x7f10002d;

    public static final int delete_fournisseur = 0x7f10002e;

    public static final int delete_fournisseur_confirm_message = 0x7f10002f;

    public static final int delete_fournisseur_confirm_title = 0x7f100030;

    public static final int delete_product = 0x7f100031;

    public static final int edit_fournisseur_title = 0x7f100032;

    public static final int edit_produit_title = 0x7f100033;

    public static final int field_adresse = 0x7f100038;

    public static final int field_carte_visite_section = 0x7f100039;

    public static final int field_carte_visite_url = 0x7f10003a;

    public static final int field_commentaire = 0x7f10003b;

    public static final int field_contact = 0x7f10003c;

    public static final int field_couleur = 0x7f10003d;

    public static final int field_coup_coeur = 0x7f10003e;

    public static final int field_devise = 0x7f10003f;

    public static final int field_email = 0x7f100040;

    public static final int field_fob_picker = 0x7f100041;

    public static final int field_fournisseur_id = 0x7f100042;

    public static final int field_matiere = 0x7f100043;

    public static final int field_moq = 0x7f100044;

    public static final int field_nom_obligatoire = 0x7f100045;

    public static final int field_note_fournisseur = 0x7f100046;

    public static final int field_note_produit = 0x7f100047;

    public static final int field_notes = 0x7f100048;

    public static final int field_pays_ids = 0x7f100049;

    public static final int field_pays_picker = 0x7f10004a;

    public static final int field_photo_url = 0x7f10004b;

    public static final int field_priorite = 0x7f10004c;

    public static final int field_priorite_picker = 0x7f10004d;

    public static final int field_prix_brut = 0x7f10004e;

    public static final int field_prix_usd = 0x7f10004f;

    public static final int field_region_picker = 0x7f100050;

    public static final int field_salon_ids = 0x7f100051;

    public static final int field_salon_ids_f = 0x7f100052;

    public static final int field_salon_picker = 0x7f100053;

    public static final int field_site_web = 0x7f100054;

    public static final int field_statut = 0x7f100055;

    public static final int field_style = 0x7f100056;

    public static final int field_tel = 0x7f100057;

    public static final int field_type_produit_ids = 0x7f100058;

    public static final int field_type_produit_ids_f = 0x7f100059;

    public static final int field_type_produit_picker = 0x7f10005a;

    public static final int field_ville = 0x7f10005b;

    public static final int field_wechat = 0x7f10005c;

    public static final int first_fragment_label = 0x7f10005d;

    public static final int fournisseur_arrow = 0x7f10005e;

    public static final int fournisseur_detail_title = 0x7f10005f;

    public static final int fournisseur_meta_1 = 0x7f100060;

    public static final int fournisseur_meta_2 = 0x7f100061;

    public static final int fournisseur_name_1 = 0x7f100062;

    public static final int fournisseur_name_2 = 0x7f100063;

    public static final int fournisseur_priority_haute = 0x7f100064;

    public static final int fournisseur_priority_moyenne = 0x7f100065;

    public static final int fournisseur_status_1 = 0x7f100066;

    public static final int fournisseur_status_2 = 0x7f100067;

    public static final int fournisseurs_filter_country = 0x7f100068;

    public static final int fournisseurs_filter_priority = 0x7f100069;

    public static final int fournisseurs_filter_status = 0x7f10006a;

    public static final int fournisseurs_search_hint = 0x7f10006b;

    public static final int fournisseurs_title = 0x7f10006c;

    public static final int hello_first_fragment = 0x7f10006d;

    public static final int hello_second_fragment = 0x7f10006e;

    public static final int login_button = 0x7f100072;

    public static final int login_title = 0x7f100073;

    public static final int login_token_hint = 0x7f100074;

    public static final int logout = 0x7f100075;

    public static final int menu_delete_fournisseur = 0x7f1000a3;

    public static final int menu_edit_fournisseur = 0x7f1000a4;

    public static final int new_fournisseur_title = 0x7f1000cb;

    public static final int new_produit_title = 0x7f1000cc;

    public static final int next = 0x7f1000cd;

    public static final int no_photo_selected = 0x7f1000ce;

    public static final int no_products = 0x7f1000cf;

    public static final int photo_selected = 0x7f1000d5;

    public static final int photo_upload_failed = 0x7f1000d6;

    public static final int pick_photo_gallery = 0x7f1000d7;

    public static final int previous = 0x7f1000d8;

    public static final int product_detail_title = 0x7f1000d9;

    public static final int products_search_hint = 0x7f1000da;

    public static final int products_title = 0x7f1000db;

    public static final int produits_lies = 0x7f1000dc;

    public static final int save = 0x7f1000dd;

    public static final int second_fragment_label = 0x7f1000df;

    private string() {}
  }
  public static final class style {
    public static final int Theme_APPSALON = 0x7f1101d8;

    public static final int Theme_APPSALON_AppBarOverlay = 0x7f1101d9;

    public static final int Theme_APPSALON_NoActionBar = 0x7f1101da;

    public static final int Theme_APPSALON_PopupOverlay = 0x7f1101db;

    private style() {}
  }
  public static final class xml {
    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
