package com.github.renrelor;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int colorAccent = 2131099800;
    public static final int colorPrimary = 2131099802;
    public static final int colorPrimaryDark = 2131099803;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 2131165265;
    public static final int activity_vertical_margin = 2131165266;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_pause = 2131231434;
    public static final int ic_play_arrow = 2131231435;
    public static final int ic_skip_next_off = 2131231438;
    public static final int ic_skip_next_on = 2131231439;
    public static final int ic_skip_prev_off = 2131231440;
    public static final int ic_skip_prev_on = 2131231441;
  }

  public static final class id {
    private id() {}

    public static final int button = 2131362188;
    public static final int progress = 2131363648;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 2131558468;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131755030;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131951777;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 2132017166;
  }
}
