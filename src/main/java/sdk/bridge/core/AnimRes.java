package sdk.bridge.core;

/**
 * Integer anim ids by name. Like IdRes and LayoutRes, these are compile-time constants that users
 * copy in; res/values/public.xml pins the resources to these numbers.
 */
public final class AnimRes {
  public static final int in = 2130771968;

  public static final int out = 2130771969;
}
