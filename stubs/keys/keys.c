/*
 * Stand-in for the app's `keys` native library (not available here). It returns sample values of
 * its own: four statements that add two sample courses to each of the subjects 1 and 2, and the
 * form-field names and token that the subject request sends to the stand-in subject server
 * (stubs/subjectserver).
 */
#include <jni.h>

#define COURSE(TITLE, SUBJECT, LESSONS) \
    "INSERT INTO `courses` (`title`,`content`,`position`,`subject_id`,`isStart`,`created_date`,`updated_date`) " \
    "VALUES ('" TITLE "','{\"data\":[" LESSONS "]}',0," SUBJECT ",0,'2026-01-01 09:00:00','2026-01-01 09:00:00');"

#define TEXT(TITLE, DETAIL) "{\"type\":0,\"title\":\"" TITLE "\",\"detail\":\"" DETAIL "\"}"
#define VIDEO(TITLE, LINK) "{\"type\":1,\"title\":\"" TITLE "\",\"detail\":\"" LINK "\"}"
#define QUIZ(QUESTION, A, B, C, ANSWER) \
    "{\"type\":3,\"que\":\"" QUESTION "\",\"opt\":[{\"a\":\"" A "\"},{\"b\":\"" B "\"},{\"c\":\"" C "\"}],\"ans\":\"" ANSWER "\"}"

static const char *const DATA[] = {
    COURSE("Course 1: Sample growth loops", "1",
        TEXT("Hello #NAME, welcome to growth loops", "A loop turns new users into more new users.\\nThis is sample text.") ","
        VIDEO("Watch the sample talk", "https://www.youtube.com/watch?v=sample1") ","
        QUIZ("What does a loop turn users into?", "Costs", "More users", "Nothing", "b")),
    COURSE("Course 2: Sample referral basics", "1",
        TEXT("Hi #NAME, referrals first", "A referral is a user who brings a friend.") ","
        TEXT("Rewards", "Give both sides a small sample reward.") ","
        QUIZ("Who gets the reward?", "Both sides", "Nobody", "Only the friend", "a")),
    COURSE("Course 3: Sample store pages", "2",
        TEXT("Welcome #NAME to store pages", "A clear page sells better.") ","
        VIDEO("A sample walk-through", "https://www.youtube.com/watch?v=sample3") ","
        QUIZ("What sells better?", "A long page", "A dark page", "A clear page", "c")),
    COURSE("Course 4: Sample email campaigns", "2",
        TEXT("Good day #NAME, on email", "Send fewer, better sample emails.") ","
        QUIZ("How many emails?", "Fewer and better", "As many as possible", "None", "a") ","
        TEXT("Wrap-up", "That is all for this sample course."))
};

#define GETTER(CLASS, NAME, VALUE) \
    JNIEXPORT jstring JNICALL Java_com_telmevex_academy_##CLASS##_##NAME(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, VALUE); \
    }

GETTER(database_DatabaseHandler, getData1, DATA[0])
GETTER(database_DatabaseHandler, getData2, DATA[1])
GETTER(database_DatabaseHandler, getData3, DATA[2])
GETTER(database_DatabaseHandler, getData4, DATA[3])

GETTER(ChooseSubjectActivity, getT, "sample_token")
GETTER(ChooseSubjectActivity, getTV, "sample-token-2026")
GETTER(ChooseSubjectActivity, getF, "sample_fname")
GETTER(ChooseSubjectActivity, getL, "sample_lname")
GETTER(ChooseSubjectActivity, getE, "sample_email")
GETTER(ChooseSubjectActivity, getI, "sample_pid")
GETTER(ChooseSubjectActivity, getC, "sample_gid")
