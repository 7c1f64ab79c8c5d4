/*
 * Runs the whole session of an IApplication from start(). It sets two PhoneSystem attributes,
 * checks the clock and the launch arguments, and loads a profile through GuideData. When
 * GuideData.state(9, 0) is 0, it steps through screens 1, 2 and 3 before fetching schedule data.
 * The main loop then shows screen 8 with the int[4] sched array and acts on the returned choice:
 * moving between days, making requests, or opening other screens. p, profile and sched are shared
 * by every GuideData and AppCanvas call: p[0] carries a code into AppCanvas.showScreen(34 or 32,
 * p) and receives request results, and any exception ends the session through terminate().
 */
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.PhoneSystem;

public class I extends IApplication {
    /**
     * Parsed from the first launch argument by GuideData.act(0, ...). It is compared with
     * GuideData.state(3, 0) at launch, and their difference is shown when choice 5 is picked.
     */
    private int currVersion;

    public void start() {
        PhoneSystem.setAttribute(0, 1);
        PhoneSystem.setAttribute(8, 1);
        try {
            int[] p = new int[4];
            // resume() only calls resetState() once this assignment has run, so the instance must
            // be created before anything else in start().
            AppCanvas.app = new AppCanvas();
            GuideData.state(14, 0);

            long now = GuideData.time(3, 0L);
            // The clock value converted by GuideData.time(0, ...) is checked against a fixed
            // threshold; a lower value shows code 51 and calls terminate().
            if (GuideData.time(0, now) < 20040101L) {
                p[0] = 51;
                AppCanvas.showScreen(34, p);
                this.terminate();
            }

            // Both param[0] and param[1] are read, so fewer than two arguments throws
            // ArrayIndexOutOfBoundsException, which the catch block turns into terminate().
            String param[] = this.getArgs();

            currVersion = GuideData.act(0, param[0]);
            // The version check and GuideData.state(10, 0) run only when act(3, param[1]) is
            // positive.
            if (GuideData.act(3, param[1]) > 0) {
                // A version older than the value GuideData.state(3, 0) returns stops the run: code 45
                // is shown, launch(2, null) is called, and the session terminates.
                if (currVersion < GuideData.state(3, 0)) {
                    System.err.println("\u25a0\u25a0\u25a0\u25a0\u25a0 currVersion = " + currVersion + " requireVersion = " + GuideData.state(3, 0));
                    p[0] = 45;
                    AppCanvas.showScreen(34, p);
                    this.launch(2, null);
                    this.terminate();
                }
                GuideData.state(10, 0);
            }

            int[] profile = new int[4];
            int[] sched = new int[4];
            // A positive code from act(19, profile) is shown on screen 34 but does not stop the
            // run; profile[2] is read afterwards as an argument to request 20000201.
            p[0] = GuideData.act(19, profile);
            if (p[0] > 0) {
                AppCanvas.showScreen(34, p);
            }
            // Element [1] of the String[] returned by get(19, 0) is converted by act(0, ...); for
            // any value other than 1, request 20000201 is sent with second argument 0, and a
            // positive result shows the code and terminates.
            if (GuideData.act(0, ((String[]) GuideData.get(19, 0))[1]) != 1) {
                p[0] = GuideData.request(20000201, 0, profile[2], null);
                if (p[0] > 0) {
                    AppCanvas.showScreen(34, p);
                    this.terminate();
                }
            }

            int choice;
            if (GuideData.state(9, 0) == 0) {
                // Screen 1 returning nonzero, or act(20, profile) returning a positive code,
                // restarts the loop. For a request result of 0 or less the loop exits. For 1 to 19
                // the code is shown and screen 1 appears again; for example p[0] = 5 shows 5 and
                // repeats. Above 19, for example 25, the code is shown, then 53, and terminate()
                // is called.
                do { // repeat until GuideData.request reports no error
                    if (AppCanvas.showScreen(1, profile) != 0) {
                        continue;
                    }
                    p[0] = GuideData.act(20, profile);
                    if (p[0] > 0) {
                        AppCanvas.showScreen(34, p);
                        continue;
                    }

                    p[0] = GuideData.request(20000502, 0, 0, profile);
                    if (p[0] <= 0) {
                        break;
                    }
                    AppCanvas.showScreen(34, p);
                    if (p[0] > 19) {
                        p[0] = 53;
                        AppCanvas.showScreen(34, p);
                        this.terminate();
                        break;
                    }
                } while (true);

                // Screen 2 returning 0 moves on, and 1 shows screen 17 with sched and asks again.
                // Any other value goes to screen 3, where 0 moves on, -1 goes back to screen 2,
                // and anything else calls terminate().
                while (true) {
                    choice = AppCanvas.showScreen(2, p);
                    if (choice == 0) {
                        break;
                    } else if (choice == 1) {
                        AppCanvas.showScreen(17, sched);
                        continue;
                    }
                    choice = AppCanvas.showScreen(3, p);
                    if (choice == 0) {
                        break;
                    } else if (choice == -1) {
                        continue;
                    }
                    this.terminate();
                }
                // Same request as the earlier one, but with second argument 1; a failure shows its
                // own code followed by 54.
                p[0] = GuideData.request(20000201, 1, profile[2], null);
                if (p[0] > 0) {
                    AppCanvas.showScreen(34, p);
                    p[0] = 54;
                    AppCanvas.showScreen(34, p);
                    this.terminate();
                }

                // Each of the seven slots get(18, 0) to get(18, 6) that is not null is passed to
                // act(4, ...).
                for (int i = 0; i < 7; i++) {
                    Object obj = GuideData.get(18, i);
                    if (obj != null) {
                        GuideData.act(4, obj);
                    }
                }
                GuideData.state(0, 0);
                GuideData.state(2, 1);
            }

            long currentTimeMillis = GuideData.time(3, 0L);
            // Shifting back five hours makes every day here run from 05:00 to 05:00, so a time
            // before 05:00 belongs to the previous date.
            long preset = currentTimeMillis - 3600000L * 5;
            sched[0] = (int) GuideData.time(0, preset);
            // Maps the hour from state(1, 0) into 5..28 for inputs 0 to 23: 10 gives (10+19)%24+5
            // = 10, while 3 gives 22+5 = 27, so early-morning hours follow hour 23 of the shifted
            // day.
            sched[1] = (GuideData.state(1, 0) + 24 - 5) % 24 + 5;
            sched[2] = 3;

            p[0] = 0;
            // Data for sched[0] is requested only when not already held, and the following day is
            // requested only if that first request returned 0.
            if (GuideData.get(2, sched[0]) == null) {
                p[0] = GuideData.request(20000301, sched[0], 0, null);
                if (p[0] == 0) {
                    p[0] = GuideData.request(20000301, (int) GuideData.time(0, preset + 3600000L * 24), 0, null);
                }
            }

            // The main loop is entered only if no request failed and data for sched[0] is present;
            // otherwise control falls through to the error screens after the loop.
            if (p[0] <= 0 && GuideData.get(2, sched[0]) != null) {
                while (true) {
                    // state(15, 0) is checked at the top of every pass and after each failed
                    // request; any nonzero value calls terminate().
                    if (GuideData.state(15, 0) != 0) {
                        this.terminate();
                    }

                    // the clock must not run backwards between iterations
                    long endTime = GuideData.time(3, 0L);
                    if (endTime < currentTimeMillis) {
                        p[0] = 52;
                        AppCanvas.showScreen(34, p);
                        this.terminate();
                    }
                    currentTimeMillis = endTime;

                    // Screen 48 is shown only while state(19, 0) is 0, and a 0 answer sets
                    // state(18, 1).
                    if (GuideData.state(19, 0) == 0 && AppCanvas.showScreen(48, p) == 0) {
                        GuideData.state(18, 1);
                    }
                    if (GuideData.get(10, 0) != null) {
                        AppCanvas.showScreen(36, p);
                    }
                    if (GuideData.get(11, 0) != null && AppCanvas.showScreen(43, p) == 0) {
                        this.launch(2, null);
                    }
                    if (GuideData.get(12, 0) != null) {
                        AppCanvas.showScreen(44, p);
                        this.launch(2, null);
                        this.terminate();
                    }

                    // Choices 10, 11, -1 and 0 end with continue. Values 1 to 9 reach the chain of
                    // if blocks below, and any other value just loops.
                    choice = AppCanvas.showScreen(8, sched);
                    if (choice == 10) {
                        p[0] = 61;
                        AppCanvas.showScreen(32, p);
                        // A positive result from request 20000303 shows code 62 and terminates;
                        // otherwise screen 8 is shown again.
                        p[0] = GuideData.request(20000303, 0, 0, null);
                        if (p[0] > 0) {
                            p[0] = 62;
                            AppCanvas.showScreen(34, p);
                            this.terminate();
                        }
                        continue;
                    } else if (choice == 11) {
                        // Because no clock reading exceeds Long.MAX_VALUE, the check at the top of
                        // the next pass always fails, showing code 52 and calling terminate().
                        currentTimeMillis = Long.MAX_VALUE;
                        continue;
                    } else if (choice == -1) { // step one day back
                        // If the previous day is not held, screen 35 asks with code 57. Declining,
                        // or a failed request, keeps the current day and sets sched[1]++ and
                        // sched[3] = 0. On success preset moves back 24 hours, sched[1] becomes 29
                        // and sched[3] becomes -1.
                        int prevDate = (int) GuideData.time(0, preset - 3600000L * 24);
                        if (GuideData.get(2, prevDate) == null) {
                            p[0] = 57;
                            if (AppCanvas.showScreen(35, p) != 0) {
                                sched[1]++;
                                sched[3] = 0;
                                continue;
                            }
                            p[0] = GuideData.request(20000301, prevDate, 0, null);
                            if (p[0] > 0) {
                                AppCanvas.showScreen(34, p);
                                if (GuideData.state(15, 0) != 0) {
                                    this.terminate();
                                }
                                sched[1]++;
                                sched[3] = 0;
                                continue;
                            }
                        }
                        preset -= 3600000L * 24;
                        sched[0] = prevDate;
                        sched[1] = 29;
                        sched[3] = -1;
                        continue;
                    } else if (choice == 0) { // step one day forward
                        // Forward movement stops once the next day's time(4, ...) value is at
                        // least today's plus 8; for example, today 100 and next 108 shows code 72
                        // and decrements sched[3].
                        int today = (int) GuideData.time(4, GuideData.time(3, 0L) - 3600000L * 5);
                        if ((int) GuideData.time(4, preset + 3600000L * 24) >= today + 8) {
                            p[0] = 72;
                            AppCanvas.showScreen(34, p);
                            sched[3]--;
                            continue;
                        }
                        int nextDate = (int) GuideData.time(0, preset + 3600000L * 24);
                        // Mirrors the backward case: declining or a failed request only decrements
                        // sched[3]. Success moves preset forward a day, sets sched[1] to 5 and
                        // resets sched[3] to 0.
                        if (GuideData.get(2, nextDate) == null) {
                            p[0] = 57;
                            if (AppCanvas.showScreen(35, p) != 0) {
                                sched[3]--;
                                continue;
                            }
                            p[0] = GuideData.request(20000301, nextDate, 0, null);
                            if (p[0] > 0) {
                                AppCanvas.showScreen(34, p);
                                if (GuideData.state(15, 0) != 0) {
                                    this.terminate();
                                }
                                sched[3]--;
                                continue;
                            }
                        }
                        preset += 3600000L * 24;
                        sched[0] = nextDate;
                        sched[1] = 5;
                        sched[3] = 0;
                        continue;
                    }

                    if (choice == 1) {
                        // field(10, sched) yields an Object[] whose slot 6 is an int[].
                        // Confirmation 58 is offered only when element [3] of that array is
                        // nonzero and act(54, inf) returns 0.
                        Object inf[] = (Object[]) GuideData.field(10, sched);
                        if (inf != null) {
                            GuideData.act(30, null);
                            if (((int[]) inf[6])[3] != 0 && GuideData.act(54, inf) == 0) {
                                p[0] = 58;
                                if (AppCanvas.showScreen(35, p) == 0) {
                                    p[0] = GuideData.request(20000302, 0, 0, inf);
                                    if (p[0] > 0) {
                                        AppCanvas.showScreen(34, p);
                                    }
                                    if (GuideData.state(15, 0) != 0) {
                                        this.terminate();
                                    }
                                }
                            }
                            AppCanvas.showScreen(18, sched);
                            // Slots 3 to 5 are cleared after screen 18 has used them, whether or
                            // not the request above was made.
                            inf[3] = null; inf[4] = null; inf[5] = null;
                        }
                    }
                    if (choice == 2) {
                        p[0] = GuideData.act(52, sched);
                        if (p[0] > 0) {
                            AppCanvas.showScreen(34, p);
                        }
                    }
                    if (choice == 3) {
                        AppCanvas.showScreen(16, sched);
                    }
                    if (choice == 4) {
                        p[0] = 67;
                        if (AppCanvas.showScreen(13, p) != 0) {
                            continue;
                        }
                        // obj is taken before any request is made and is passed back to
                        // GuideData.act(53, obj) when a request fails.
                        Object obj = GuideData.get(24, 0);
                        // Unlike the first fetch, sched[0] is requested even when already held.
                        // The current and following shifted days are then requested only if
                        // missing and only while every earlier request returned 0.
                        long broadcastNow = GuideData.time(3, 0L) - 3600000L * 5;
                        p[0] = GuideData.request(20000301, sched[0], 0, null);
                        int day = (int) GuideData.time(0, broadcastNow);
                        if (p[0] == 0) {
                            if (GuideData.get(2, day) == null)
                                p[0] = GuideData.request(20000301, day, 0, null);
                        }
                        day = (int) GuideData.time(0, broadcastNow + 3600000L * 24);
                        if (p[0] == 0) {
                            if (GuideData.get(2, day) == null)
                                p[0] = GuideData.request(20000301, day, 0, null);
                        }
                        if (p[0] > 0) {
                            AppCanvas.showScreen(34, p);
                            if (GuideData.state(15, 0) != 0) {
                                this.terminate();
                            }
                            GuideData.act(53, obj);
                            continue;
                        }
                        p[0] = 56;
                        AppCanvas.showScreen(32, p);
                    }
                    if (choice == 5) {
                        // Calls launch(2, null) again each time AppCanvas.showScreen(10, p) returns 0; the loop
                        // ends only on a nonzero return. p[0] carries the difference between the
                        // two versions.
                        do {
                            p[0] = currVersion - GuideData.state(3, 0);
                            if (AppCanvas.showScreen(10, p) != 0)
                                break;
                            this.launch(2, null);
                        } while (true);
                    }
                    if (choice == 6) {
                        boolean notFound = true;
                        // Only the two entries GuideData.state(16, 0) and GuideData.state(16, 1) are
                        // compared with sched[0].
                        for (int i = 0; i < 2; i++) {
                            if (GuideData.state(16, i) == sched[0]) {
                                notFound = false;
                                break;
                            }
                        }
                        // p[0] becomes 1 when sched[0] equals neither state(16, 0) nor state(16,
                        // 1), and 0 when it matches one of them.
                        p[0] = notFound ? 1 : 0;
                        if (AppCanvas.showScreen(4, p) != 0) {
                            continue;
                        }
                        // Refetches as in choice 4, except that sched[0] is requested only when
                        // missing. Any failure shows code 54 and terminates; success shows 73 and
                        // resets sched[2] to 3 and sched[3] to 0.
                        GuideData.state(7, 0);
                        long broadcastNow = GuideData.time(3, 0L) - 3600000L * 5;
                        p[0] = 0;
                        if (GuideData.get(2, sched[0]) == null)
                            p[0] = GuideData.request(20000301, sched[0], 0, null);
                        int day = (int) GuideData.time(0, broadcastNow);
                        if (p[0] == 0 && GuideData.get(2, day) == null)
                            p[0] = GuideData.request(20000301, day, 0, null);
                        day = (int) GuideData.time(0, broadcastNow + 3600000L * 24);
                        if (p[0] == 0 && GuideData.get(2, day) == null)
                            p[0] = GuideData.request(20000301, day, 0, null);
                        if (p[0] > 0) {
                            AppCanvas.showScreen(34, p);
                            if (GuideData.state(15, 0) != 0) {
                                this.terminate();
                            }
                            p[0] = 54;
                            AppCanvas.showScreen(34, p);
                            this.terminate();
                        }
                        p[0] = 73;
                        AppCanvas.showScreen(32, p);
                        sched[2] = 3;
                        sched[3] = 0;
                    }
                    if (choice == 7) {
                        // When get(5, 0) is null, request 20000103 must succeed before screen 11
                        // is shown; on failure the loop restarts.
                        if (GuideData.get(5, 0) == null) {
                            p[0] = GuideData.request(20000103, 1, 0, null);
                            if (p[0] > 0) {
                                AppCanvas.showScreen(34, p);
                                if (GuideData.state(15, 0) != 0) {
                                    this.terminate();
                                }
                                continue;
                            }
                        }
                        // profile[3] is saved here because AppCanvas.showScreen(11, profile) may
                        // change it. The old value is put back if the request that follows fails.
                        int oldMaker = profile[3];
                        if (AppCanvas.showScreen(11, profile) == 0) {
                            p[0] = GuideData.request(20000104, 1, profile[3], null);
                            if (p[0] > 0) {
                                AppCanvas.showScreen(34, p);
                                if (GuideData.state(15, 0) != 0) {
                                    this.terminate();
                                }
                                profile[3] = oldMaker;
                                continue;
                            }
                            p[0] = 73;
                            AppCanvas.showScreen(32, p);
                        }
                    }
                    if (choice == 8) {
                        p[0] = 68;
                        // Both confirmations must return 0 before GuideData.state(2, 0) runs. The
                        // session terminates either way once they do.
                        if (AppCanvas.showScreen(12, p) == 0 && AppCanvas.showScreen(13, p) == 0) {
                            // The value from state(2, 0) is treated like a request result:
                            // positive shows it, then 70; otherwise 69 is shown. Both paths call
                            // terminate().
                            p[0] = GuideData.state(2, 0);
                            if (p[0] > 0) {
                                AppCanvas.showScreen(34, p);
                                p[0] = 70;
                                AppCanvas.showScreen(34, p);
                                this.terminate();
                            }
                            p[0] = 69;
                            AppCanvas.showScreen(32, p);
                            this.terminate();
                        }
                    }
                    if (choice == 9) {
                        // Code 64 is shown and screen 6 is skipped while get(16, 0) is null.
                        if (GuideData.get(16, 0) == null) {
                            p[0] = 64;
                            AppCanvas.showScreen(32, p);
                            continue;
                        }
                        if (AppCanvas.showScreen(6, p) == 0) {
                            p[0] = 73;
                            AppCanvas.showScreen(32, p);
                        }
                    }
                }
            }

            // Reached when the first fetch failed or left sched[0] without data; p[0] still holds
            // that request's result, which may be 0.
            AppCanvas.showScreen(34, p);
            if (GuideData.state(15, 0) == 3) {
                this.terminate();
            }
            // With nothing from get(16, 0), code 60 is shown and the session ends; otherwise code
            // 50 is shown and the closing loop follows.
            if (GuideData.get(16, 0) == null) {
                p[0] = 60;
                AppCanvas.showScreen(32, p);
                this.terminate();
            }
            p[0] = 50;
            AppCanvas.showScreen(32, p);
            // After code 50 is shown, the loop repeats until AppCanvas.showScreen(35, p) returns 0 for code 59,
            // then terminates.
            while (true) {
                AppCanvas.showScreen(19, sched);
                p[0] = 59;
                if (AppCanvas.showScreen(35, p) == 0) {
                    this.terminate();
                }
            }
        } catch (Exception e) {
            new StringBuffer().append("Screen#trace = ").append(AppCanvas.stage).toString();
            // Any exception, for example a missing launch argument, a null or wrongly typed value
            // from GuideData.get, or an out-of-range index, ends the session here.
            terminate();
            return;
        }
    }

    public void resume() {
        // Restores the attribute set in start(); AppCanvas.app is null until start() has created it.
        PhoneSystem.setAttribute(0, 1);
        if (AppCanvas.app != null) {
            AppCanvas.app.resetState();
        }
    }
}
