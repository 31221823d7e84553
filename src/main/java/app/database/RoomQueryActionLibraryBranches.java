package app.database;

// Not built (build-excluded.txt): the branches 3 to 12 and the default branch that R8 merged into
// RoomQueryAction from WorkManager 2.10 and kotlinx.coroutines internals (WorkSpec DAO queries, channel
// and handler callbacks). The app builds WorkManager and kotlinx.coroutines from the registry, whose
// own classes hold this code; RoomQueryAction keeps the flagged-sheet branches 0 to 2.

import f5.c0_2;
import f5.u_2;
import app.util.t1_2;
import n5.o_2;
import n5.t_2;
import wd.e1_2;
import yd.r_2;
import yd.s_2;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Unit;

final class RoomQueryActionLibraryBranches {
    Object a(int queryId, Object arg0, Object arg1, Object input, Unit _result) {
        switch (queryId) {
                case 3:
                    {
                        e1_2 job = (wd.y_2) arg0;
                        s_2 channel = (s_2) arg1;
                        j5.c_2 value = (j5.c_2) input;
                        // The job call runs before the value is sent to the channel.
                        job.f(null);
                        ((r_2) channel).n(value);
                        return _result;
                    }
                // This branch and the other entity-write branches write arg1 through the dao's b
                // on the given connection and return Unit.
                case 4:
                    {
                        n5.c_2 dao = (n5.c_2) arg0;
                        n5.a_2 entity = (n5.a_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 5:
                    {
                        n5.e_2 dao = (n5.e_2) arg0;
                        n5.d_2 entity = (n5.d_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 6:
                    {
                        n5.i dao = (n5.i) arg0;
                        n5.g_2 entity = (n5.g_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 7:
                    {
                        n5.l_2 dao = (n5.l_2) arg0;
                        n5.k_2 entity = (n5.k_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 8:
                    {
                        c0_2 state = (c0_2) arg0;
                        String id = (String) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        // The state is bound as the integer t1_2.X gives for it.
                        o4.c_2 _stmt = _connection.N("UPDATE workspec SET state=? WHERE id=?");
                        int changedRows;
                        try {
                            _stmt.d(1, t1_2.X(state));
                            _stmt.B(2, id);
                            // One step executes the update. The count read from the connection
                            // right after it is returned.
                            _stmt.K();
                            changedRows = b9.g_2.i(_connection);
                        } finally {
                            _stmt.close();
                        }
                        return changedRows;
                    }
                case 9:
                    {
                        String name = (String) arg0;
                        t_2 workSpecDao = (t_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        o4.c_2 _stmt = _connection.N("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                        ArrayList _result3;
                        try {
                            _stmt.B(1, name);
                            // Indexes are fixed positions in the explicit SELECT list. Reordering
                            // the query's columns means renumbering these.
                            int _columnIndexOfId = 0;
                            int _columnIndexOfState = 1;
                            int _columnIndexOfOutput = 2;
                            int _columnIndexOfRunAttemptCount = 3;
                            int _columnIndexOfGeneration = 4;
                            int _columnIndexOfRequiredNetworkType = 5;
                            int _columnIndexOfRequiredNetworkRequest = 6;
                            int _columnIndexOfRequiresCharging = 7;
                            int _columnIndexOfRequiresDeviceIdle = 8;
                            int _columnIndexOfRequiresBatteryNotLow = 9;
                            int _columnIndexOfRequiresStorageNotLow = 10;
                            int _columnIndexOfTriggerContentUpdateDelay = 11;
                            int _columnIndexOfTriggerMaxContentDelay = 12;
                            int _columnIndexOfContentUriTriggers = 13;
                            int _columnIndexOfInitialDelay = 14;
                            int _columnIndexOfIntervalDuration = 15;
                            int _columnIndexOfFlexDuration = 16;
                            int _columnIndexOfBackoffPolicy = 17;
                            int _columnIndexOfBackoffDelayDuration = 18;
                            int _columnIndexOfLastEnqueueTime = 19;
                            int _columnIndexOfPeriodCount = 20;
                            int _columnIndexOfNextScheduleTimeOverride = 21;
                            int _columnIndexOfStopReason = 22;
                            // First pass: every row's id gets an empty list, once per id even when
                            // ids repeat. The dao then fills tags and progress for all keys at
                            // once.
                            q.e_2 _collectionOfTags = new q.e_2(0);
                            q.e_2 _collectionOfProgress = new q.e_2(0);
                            while (_stmt.K()) {
                                String tagsKey = _stmt.m(_columnIndexOfId);
                                if (!_collectionOfTags.containsKey(tagsKey)) {
                                    _collectionOfTags.put(tagsKey, new ArrayList<>());
                                }
                                String progressKey = _stmt.m(_columnIndexOfId);
                                if (!_collectionOfProgress.containsKey(progressKey)) {
                                    _collectionOfProgress.put(progressKey, new ArrayList<>());
                                }
                            }
                            // Rewinds the statement so the second loop reads the same rows again,
                            // now with tags and progress loaded.
                            _stmt.reset();
                            workSpecDao.b(_connection, _collectionOfTags);
                            workSpecDao.a(_connection, _collectionOfProgress);
                            _result3 = new ArrayList<>();
                            while (_stmt.K()) {
                                String _tmpId = _stmt.m(_columnIndexOfId);
                                c0_2 _tmpState = t1_2.J((int) _stmt.getLong(_columnIndexOfState));
                                byte[] outputBlob = _stmt.getBlob(_columnIndexOfOutput);
                                f5.g_2 emptyData = f5.g_2.b;
                                f5.g_2 _tmpOutput = t1_2.t(outputBlob);
                                int _tmpRunAttemptCount = (int) _stmt.getLong(_columnIndexOfRunAttemptCount);
                                int _tmpGeneration = (int) _stmt.getLong(_columnIndexOfGeneration);
                                long _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay);
                                long _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration);
                                long _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration);
                                f5.a_2 _tmpBackoffPolicy = t1_2.G((int) _stmt.getLong(_columnIndexOfBackoffPolicy));
                                long _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration);
                                long _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime);
                                int _tmpPeriodCount = (int) _stmt.getLong(_columnIndexOfPeriodCount);
                                long _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride);
                                int _tmpStopReason = (int) _stmt.getLong(_columnIndexOfStopReason);
                                u_2 _tmpNetworkType = t1_2.H((int) _stmt.getLong(_columnIndexOfRequiredNetworkType));
                                o5.e_2 _tmpRequiredNetworkRequest = t1_2.b0(_stmt.getBlob(_columnIndexOfRequiredNetworkRequest));
                                boolean _tmpRequiresCharging = (int) _stmt.getLong(_columnIndexOfRequiresCharging) != 0;
                                boolean _tmpRequiresDeviceIdle = (int) _stmt.getLong(_columnIndexOfRequiresDeviceIdle) != 0;
                                boolean _tmpRequiresBatteryNotLow = (int) _stmt.getLong(_columnIndexOfRequiresBatteryNotLow) != 0;
                                boolean _tmpRequiresStorageNotLow = (int) _stmt.getLong(_columnIndexOfRequiresStorageNotLow) != 0;
                                long _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay);
                                long _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay);
                                LinkedHashSet _tmpContentUriTriggers = t1_2.g(_stmt.getBlob(_columnIndexOfContentUriTriggers));
                                f5.e_2 _tmpConstraints = new f5.e_2(_tmpRequiredNetworkRequest, _tmpNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers);
                                // Every id read here got a key in the first pass, so both lookups
                                // find a list.
                                Object result = yc.u_2.F(_collectionOfTags, _stmt.m(_columnIndexOfId));
                                nd.j.e(result, "getValue(...)");
                                List _tmpTags = (List) result;
                                Object result2 = yc.u_2.F(_collectionOfProgress, _stmt.m(_columnIndexOfId));
                                nd.j.e(result2, "getValue(...)");
                                List _tmpProgress = (List) result2;
                                // Rows whose dao calls added nothing keep the empty lists from the
                                // first pass.
                                _result3.add(new o_2(_tmpId, _tmpState, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpStopReason, _tmpTags,
                                        _tmpProgress));
                            }
                        } finally {
                            _stmt.close();
                        }
                        return _result3;
                    }
                case 10:
                    {
                        f5.g_2 output = (f5.g_2) arg0;
                        String workSpecId = (String) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        o4.c_2 _stmt = _connection.N("UPDATE workspec SET output=? WHERE id=?");
                        try {
                            f5.g_2 emptyData = f5.g_2.b;
                            // The output data is stored in serialized form as a blob.
                            _stmt.g(1, t1_2.Z(output));
                            _stmt.B(2, workSpecId);
                            _stmt.K();
                        } finally {
                            _stmt.close();
                        }
                        // Returns Unit whether or not a row matched the id.
                        return _result;
                    }
                case 11:
                    {
                        t_2 dao = (t_2) arg0;
                        n5.p_2 entity = (n5.p_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 12:
                    {
                        n5.v_2 dao = (n5.v_2) arg0;
                        n5.u_2 entity = (n5.u_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                // Every queryId other than 0 to 12 lands here. The input is a Throwable, and the
                // command is removed from the dispatcher's w.
                default:
                    {
                        xd.c_2 dispatcher = (xd.c_2) arg0;
                        r1.n_2 command = (r1.n_2) arg1;
                        Throwable cause = (Throwable) input;
                        dispatcher.w.removeCallbacks(command);
                        return _result;
                    }
        }
    }
}
