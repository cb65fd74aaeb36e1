package com.dorrobex.mylableprint;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int baudrate = 2130837505;
        public static final int serial_port_path = 2130837506;
        public static final int str_interf_type = 2130837507;

        private array() {
        }
    }

    public static final class drawable {
        public static final int gprinter = 2131165202;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int bluetooth_device_name_item = 2131361800;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492881;
        public static final int bluetooth_device_list = 2131492913;
        public static final int bluetooth_is_not_enabled = 2131492914;
        public static final int connect = 2131492986;
        public static final int connected = 2131492992;
        public static final int connecting = 2131492993;
        public static final int cut = 2131492997;
        public static final int cutting = 2131492998;
        public static final int disconnect = 2131492999;
        public static final int gprinter001 = 2131493059;
        public static final int gprinter002 = 2131493060;
        public static final int gprinter003 = 2131493061;
        public static final int gprinter004 = 2131493062;
        public static final int init_port_info = 2131493066;
        public static final int none_bluetooth_device_found = 2131493089;
        public static final int none_paired = 2131493090;
        public static final int none_usb_device = 2131493091;
        public static final int port = 2131493150;
        public static final int scan = 2131493191;
        public static final int scaning = 2131493192;
        public static final int select_bluetooth_device = 2131493284;
        public static final int str_address = 2131493490;
        public static final int str_baudrate = 2131493491;
        public static final int str_bluetooth = 2131493492;
        public static final int str_bluetooth_connect = 2131493493;
        public static final int str_cancel = 2131493494;
        public static final int str_cann_printer = 2131493495;
        public static final int str_choice_printer_command = 2131493496;
        public static final int str_confirm = 2131493497;
        public static final int str_conn_devices = 2131493498;
        public static final int str_conn_fail = 2131493499;
        public static final int str_conn_receipt_and_label_continuity_print = 2131493500;
        public static final int str_conn_state_connected = 2131493501;
        public static final int str_conn_state_connecting = 2131493502;
        public static final int str_conn_state_disconnect = 2131493503;
        public static final int str_conn_successful = 2131493504;
        public static final int str_connecting = 2131493505;
        public static final int str_continuity_count = 2131493506;
        public static final int str_continuityprinter = 2131493507;
        public static final int str_cpcl_print = 2131493508;
        public static final int str_cpclmode = 2131493509;
        public static final int str_disconn = 2131493510;
        public static final int str_disconnect = 2131493511;
        public static final int str_disconnect_success = 2131493512;
        public static final int str_enter_print_counts = 2131493513;
        public static final int str_escmode = 2131493514;
        public static final int str_interface_undefine = 2131493515;
        public static final int str_ip = 2131493516;
        public static final int str_label_print = 2131493517;
        public static final int str_mode_change = 2131493518;
        public static final int str_no_serialport = 2131493519;
        public static final int str_port = 2131493520;
        public static final int str_print_selftest = 2131493521;
        public static final int str_print_xml = 2131493522;
        public static final int str_printer_conn_normal = 2131493523;
        public static final int str_printer_error = 2131493524;
        public static final int str_printer_open_cover = 2131493525;
        public static final int str_printer_out_of_paper = 2131493526;
        public static final int str_printer_printmode_cpcl = 2131493527;
        public static final int str_printer_printmode_esc = 2131493528;
        public static final int str_printer_printmode_tsc = 2131493529;
        public static final int str_receipt_print = 2131493530;
        public static final int str_select_printer_id = 2131493531;
        public static final int str_serialport = 2131493532;
        public static final int str_serialport_connect = 2131493533;
        public static final int str_serialport_path = 2131493534;
        public static final int str_state = 2131493535;
        public static final int str_state_query = 2131493536;
        public static final int str_stop_continuityprint = 2131493537;
        public static final int str_stop_continuityprint_success = 2131493538;
        public static final int str_synchronous_print = 2131493539;
        public static final int str_title_newdev = 2131493540;
        public static final int str_title_pairedev = 2131493541;
        public static final int str_tscmode = 2131493542;
        public static final int str_tv_printcount = 2131493543;
        public static final int str_usb = 2131493544;
        public static final int str_usb_connect = 2131493545;
        public static final int str_wifi = 2131493546;
        public static final int str_wifi_connect = 2131493547;
        public static final int str_wifi_ip = 2131493548;
        public static final int str_wifi_port = 2131493549;
        public static final int title_other_devices = 2131493560;
        public static final int title_paired_devices = 2131493561;
        public static final int usb_devices_list = 2131493578;

        private string() {
        }
    }

    public static final class xml {
        public static final int device_filter = 2131689472;

        private xml() {
        }
    }
}
