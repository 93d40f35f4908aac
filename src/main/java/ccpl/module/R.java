package ccpl.module;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165277;
        public static int ic_launcher_foreground = 2131165278;

        private drawable() {
        }
    }

    public static final class font {
        public static int dotmatrix = 2131230720;
        public static int lightdot_7x6 = 2131230721;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class style {
        public static int Theme_CCPL = 2131689742;

        private style() {
        }
    }
}
