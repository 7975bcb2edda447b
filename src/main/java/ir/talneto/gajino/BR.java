/*
 * Maps each data-binding variable name to a distinct int id, from _all at 0 to viewModelDashboard
 * at 8, for calls such as setVariable.
 */
package ir.talneto.gajino;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int dialog = 2;

  public static final int entity = 3;

  public static final int fragment = 4;

  public static final int isFutureExam = 5;

  public static final int item = 6;

  public static final int viewModel = 7;

  public static final int viewModelDashboard = 8;
}
