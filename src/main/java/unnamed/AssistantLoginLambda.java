/*
 * Runs one of five coroutine bodies, chosen by the label byte fixed at construction, against a
 * target object whose type depends on that label. create copies the label and target into a fresh
 * instance, and invoke builds that instance and runs invokeSuspend with Unit. Every body first
 * rethrows a failure carried in its argument through DictationUtils.unwrapAndThrow. Label 0
 * increments a tracker counter, label 1 shows a daily assistant greeting or the intro slides on a
 * MenuActivity, and label 2 hands back its ResultHolder. Label 3 deletes stored sheets, and any
 * other label calls its Provider2.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.SightSingingApplication;
import com.daldavel.android.sightsinging.menu.MenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class AssistantLoginLambda extends SuspendLambda implements SuspendFunction2 {
   /**
    * Selects the body in create, invoke and invokeSuspend; any value other than 0 to 3 falls
    * through to the Provider2 branch.
    */
   public final byte label;
   /**
    * Held as Object and cast per label, so a target whose type does not match its label fails with
    * a ClassCastException.
    */
   public final Object target;

   public AssistantLoginLambda(Object target, Continuation continuation, byte label) {
      super(2, continuation);

      this.label = label;
      this.target = target;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      switch (label) {
         case 0: return new AssistantLoginLambda((InvalidationTracker) target, continuation, (byte) 0);
         case 1: return new AssistantLoginLambda((MenuActivity) target, continuation, (byte) 1);
         case 2: return new AssistantLoginLambda((ResultHolder) target, continuation, (byte) 2);
         case 3: return new AssistantLoginLambda((SightSingingRepository) target, continuation, (byte) 3);
      }

      return new AssistantLoginLambda((Provider2) target, continuation, (byte) 4);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Each branch runs a fresh copy, so one instance can be invoked repeatedly without sharing
      // state between runs.
      final Unit unit = Unit.INSTANCE;

      switch (label) {
         case 0: {
            ((AssistantLoginLambda) create((ViewModelScope) value, (Continuation) continuation)).invokeSuspend(unit);

            return unit;
         }

         case 1: {
            ((AssistantLoginLambda) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(unit);

            return unit;
         }

         case 2: {
            // Only label 2 passes along invokeSuspend's result, which is the target itself; every
            // other label returns Unit.
            return ((AssistantLoginLambda) create((ResultHolder) value, (Continuation) continuation)).invokeSuspend(unit);
         }

         case 3: {
            ((AssistantLoginLambda) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(unit);

            return unit;
         }
      }

      ((AssistantLoginLambda) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(unit);

      return unit;
   }

   @Override
   public final Object invokeSuspend(Object object) {
      final Unit unit = Unit.INSTANCE;
      final Object target = this.target;

      switch (label) {
         case 0: {
            // Rethrows if the resumed value carries an exception, so the increment runs only on a
            // successful resume.
            DictationUtils.unwrapAndThrow(object);

            ((InvalidationTracker) target).pendingObservers.incrementAndGet();

            break;
         }

         case 1: {
            DictationUtils.unwrapAndThrow(object);

            MenuActivity activity = (MenuActivity) target;

            // Skips everything once fragment state is saved, since showing a dialog then would
            // fail, or once the intro has run this session.
            if (!activity.getFragments().isSaved() && !activity.hadIntroDialogInCurrentSession) {
               final TrainingSession t = SightSingingUtilsKt.getSettings();
               final FirebaseAnalytics firebaseAnalytics = ((SightSingingApplication) activity.getApplication()).getAnalytics();

               // A true flag takes the greeting path and leaves at the break below; a false flag
               // falls through to the intro slides.
               if (t.showHints) {
                  final Context context = activity.getApplicationContext();
                  String messageText = null;
                  // Becomes the stored streak length; it stays 1 unless the last start date was
                  // exactly yesterday.
                  int days = 1;
                  // Stays null when the start date is today, and then no dialog is shown.
                  AssistantMessage message = null;

                  CoachStringArray ss = RandomProvider.instance;
                  Date date = t.startDate;
                  int count = t.exerciseCount;

// Breaking out of compute skips building the message; breaking out of resolve keeps whatever
// messageText holds for the fallbacks below.
compute:
                  {
resolve:
                     do {
                        // A missing start date means no earlier visit, so the first-time text is
                        // used with days left at 1.
                        if (date == null) {
                           messageText = context.getResources().getString(R.string.assistant_message_first_time);

                           break resolve;
                        }

                        // already greeted today: nothing is shown
                        if (DateUtils.isToday(date.getTime())) break compute;

                        // Adding one day in milliseconds and landing on today means the last start
                        // was yesterday, which extends the streak.
                        if (DateUtils.isToday(date.getTime() + ((long) 86400000))) {
                           // For example, exerciseCount 4 gives days 5, which adds the third
                           // second part and later stores 5 as the new count.
                           days = count + 1;
                           messageText = context.getResources().getString(R.string.assistant_message_consecutive_days_first_part, days);

                           if (days == 2) {
                              messageText = StringUtils.concat(messageText, context.getResources().getString(R.string.assistant_message_consecutive_days_second_part_a));

                              break resolve;
                           }

                           if (days == 3) {
                              messageText = StringUtils.concat(messageText, context.getResources().getString(R.string.assistant_message_consecutive_days_second_part_b));

                              break resolve;
                           }

                           if (days == 5) {
                              messageText = StringUtils.concat(messageText, context.getResources().getString(R.string.assistant_message_consecutive_days_second_part_c));

                              break resolve;
                           }

                           // Covers day 7 and every multiple of ten, such as 10, 20 or 30.
                           if (days == 7 || (days % 10 == 0 && days != 0)) {
                              messageText = StringUtils.concat(messageText, context.getResources().getString(R.string.assistant_message_consecutive_days_second_part_d));

                              break resolve;
                           }

                           // Streak days without a milestone, such as 4 or 9, drop the count text
                           // and use the random messages, while days keeps the streak value.
                           messageText = null;

                           break resolve;
                        }

                        // A gap longer than one day resets the streak to 1, and only a gap of 21
                        // or more whole days earns the welcome-back text.
                        long n = (new Date()).getTime() - date.getTime();
                        days = 1;

                        // Integer division truncates, so 20 days and 23 hours still counts as 20
                        // and gets no welcome-back text.
                        int days1 = (int) (n / ((long) 86400000));  // time period in days

                        if (days1 >= 21) messageText = context.getResources().getString(R.string.assistant_message_welcome_back);

                        break resolve;
                     } while (true);

                     if (messageText == null) {
                        // Draws 0 or 1 for the time-of-day lists below; any other draw goes
                        // straight to the general list.
                        int v = RandomProvider.instance.nextInt(0, 3);
                        boolean isTimeBased = v == 0 || v == 1;

                        if (isTimeBased) {
                           Date now = new Date();
                           Calendar calendar = Calendar.getInstance();

                           calendar.setTime(now);

                           // The local 24-hour clock hour is compared against inclusive from/to
                           // bounds in each window below.
                           int h = calendar.get(Calendar.HOUR_OF_DAY);

                           Map[] maps = new Map[6];
                           Map m = MapUtils.mapOf(new Pair("from", 3),
                                   new Pair("to", 5),
                                   new Pair("prefix", context.getResources().getString(R.string.assistant_message_list_time_based_3to5_prefix)),
                                   new Pair("messages", ListFactory.listOf(context.getResources().getString(R.string.assistant_message_list_time_based_3to5_message1), context.getResources().getString(R.string.assistant_message_list_time_based_3to5_message2))));

                           maps[0] = m;

                           m = MapUtils.mapOf(new Pair("from", 6),
                                   new Pair("to", 9),
                                   new Pair("prefix", context.getResources().getString(R.string.assistant_message_list_time_based_6to9_prefix)),
                                   new Pair("messages", ListFactory.listOf(context.getResources().getString(R.string.assistant_message_list_time_based_6to9_message1), context.getResources().getString(R.string.assistant_message_list_time_based_6to9_message2))));

                           maps[1] = m;

                           m = MapUtils.mapOf(new Pair("from", 12),
                                   new Pair("to", 12),
                                   new Pair("prefix", context.getResources().getString(R.string.assistant_message_list_time_based_12to12_prefix)),
                                   new Pair("messages", ListFactory.listOf(context.getResources().getString(R.string.assistant_message_list_time_based_12to12_message1), context.getResources().getString(R.string.assistant_message_list_time_based_12to12_message2))));

                           maps[2] = m;

                           m = MapUtils.mapOf(new Pair("from", 16),
                                   new Pair("to", 17),
                                   new Pair("prefix", context.getResources().getString(R.string.assistant_message_list_time_based_16to17_prefix)),
                                   new Pair("messages", ListFactory.singleItemList(context.getResources().getString(R.string.assistant_message_list_time_based_16to17_message1))));

                           maps[3] = m;

                           m = MapUtils.mapOf(new Pair("from", 18),
                                   new Pair("to", 21),
                                   new Pair("prefix", context.getResources().getString(R.string.assistant_message_list_time_based_18to21_prefix)),
                                   new Pair("messages", ListFactory.singleItemList(context.getResources().getString(R.string.assistant_message_list_time_based_18to21_message1))));

                           maps[4] = m;

                           m = MapUtils.mapOf(new Pair("from", 22),
                                   new Pair("to", 23),
                                   new Pair("prefix", context.getResources().getString(R.string.assistant_message_list_time_based_22to23_prefix)),
                                   new Pair("messages", ListFactory.singleItemList(context.getResources().getString(R.string.assistant_message_list_time_based_22to23_message1))));

                           maps[5] = m;

                           // Windows do not cover hours 0 to 2, 10 to 11 and 13 to 15, so at those
                           // times the text stays null and the general list is used.
                           List mapList = ListFactory.listOf(maps);

                           // Stops at the first window that matches. For example, at hour 7 the
                           // 6-to-9 prefix is joined to one of its two messages.
                           for (int i = 0; messageText == null && i < mapList.size(); ++i) {
                              Map entry = (Map) mapList.get(i);

                              Object v1 = MapUtils.get("from", entry);

                              if (h >= ((int) v1)) {
                                 v1 = MapUtils.get("to", entry);

                                 if (h <= ((int) v1)) {
                                    v1 = MapUtils.get("prefix", entry);

                                    String s = (String) v1;
                                    v1 = MapUtils.get("messages", entry);

                                    List<String> collection = (List<String>) v1;

                                    CoachStringArray strings = RandomProvider.instance;

                                    // Picks a random element of the window's message list, which
                                    // holds one or two entries.
                                    Object object1 = collection.get(strings.nextInt(0, collection.size()));
                                    messageText = (new StringBuilder(s)).append(object1).toString();
                                 }
                              }
                           }
                        }

                        // Reached either by a draw other than 0 or 1 or by an hour outside every
                        // window, so some text is always set past this point.
                        if (messageText == null) {
                           List<String> messages = ListFactory.listOf(context.getResources().getString(R.string.assistant_message_list_message1),
                                   context.getResources().getString(R.string.assistant_message_list_message2),
                                   context.getResources().getString(R.string.assistant_message_list_message3),
                                   context.getResources().getString(R.string.assistant_message_list_message4),
                                   context.getResources().getString(R.string.assistant_message_list_message5),
                                   context.getResources().getString(R.string.assistant_message_list_message6),
                                   context.getResources().getString(R.string.assistant_message_list_message7),
                                   context.getResources().getString(R.string.assistant_message_list_message8));

                           messageText = messages.get(RandomProvider.instance.nextInt(0, messages.size()));
                        }
                     }

                     // Stamps the current time, so later visits compare against when this greeting
                     // was shown.
                     message = new AssistantMessage(messageText, new Date(), days);
                  }

                  if (message != null) {
                     String messageText1 = message.text;
                     Date date1 = message.date;
                     int days1 = message.days;

                     // Records this visit's date and streak length so the next login can tell
                     // whether it follows on the next day.
                     t.startDate = date1;
                     t.exerciseCount = days1;
                     t.enabledFeatures.clear();
                     // Re-run after changing the fields so the updated values take effect.
                     SightSingingUtilsKt.initSettings(activity.getApplicationContext());

                     Bundle analyticsBundle = new Bundle();

                     analyticsBundle.putInt("count", days1);
                     // Reports the stored streak length, which is 1 for first visits and broken
                     // streaks.
                     firebaseAnalytics.a(analyticsBundle, "login_consecutive_days");

                     AssistantDialog dialog = new AssistantDialog();

                     Bundle fragmentArguments = new Bundle();

                     fragmentArguments.putString("message", messageText1);
                     // Asks the dialog to close itself without user action.
                     fragmentArguments.putBoolean("autoDisappear", true);
                     dialog.setArguments(fragmentArguments);

                     dialog.show(activity.getFragments(), "DialogAssistant");
                  }

                  break;
               }

               // Intro path for when hints are off: it starts a streak of 1 from today before
               // showing the slides.
               firebaseAnalytics.a(null, "tutorial_begin");
               t.startDate = new Date();
               t.exerciseCount = 1;

               SightSingingUtilsKt.initSettings(activity.getApplicationContext());

               List<IntroSlide> introContents = CommonUtils.buildIntroSlides(IntroCategory.ALL, activity.getApplicationContext());
               Bundle introArgs = new Bundle();

               introArgs.putParcelableArrayList("introContents", new ArrayList<>(introContents));
               introArgs.putBoolean("hideButtonUntilLastPage", true);

               final IntroDialogFragment introFragment = new IntroDialogFragment();

               introFragment.setArguments(introArgs);
               // The listener is tied back to the same activity.
               introFragment.dialogListener = new IntroDialogListener(activity, (byte) 10);
               introFragment.show(activity.getFragments(), "DialogIntro");
               // Set after show so that re-running this body in the same session skips both paths.
               activity.hadIntroDialogInCurrentSession = true;
            }

            break;
         }

         case 2: {
            DictationUtils.unwrapAndThrow(object);

            // Returns the captured holder unchanged, and invoke passes it back to the caller.
            return (ResultHolder) target;
         }

         case 3: {
            DictationUtils.unwrapAndThrow(object);

            try {
               // Runs the delete on the repository's sheet store database, with a SwitchInvoker of
               // type 6 passed to deleteAll.
               StorageHelperKt.deleteAll(((SheetDao) ((SightSingingRepository) target).sheetStore).database, new SwitchInvoker((byte) 6));
            } catch (Exception e) {
               // Any exception is logged and swallowed, so the coroutine still completes normally
               // with Unit.
               Log.e("SightSingingRepository", "[Error] Failed to delete all flagged sheets", e);
            }

            break;
         }

         default: {
            DictationUtils.unwrapAndThrow(object);

            ((Provider2) target).invoke();

            break;
         }
      }

      return unit;
   }
}
