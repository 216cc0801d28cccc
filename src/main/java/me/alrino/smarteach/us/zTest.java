/*
 * Runs a 20-question, three-option English grammar quiz on one screen. The sentences live in a
 * table indexed by category number. onCreate restores or initialises the shared counters and reads
 * the "groups" extra, which chooses between one fixed category and a schedule across categories.
 * It then snapshots the stored results, builds random orderings and shows the first question
 * through Update. Each option tap grades through RightSelect or ErrorSelect; these fill the blank
 * and record the answer through SaveNext, which ends the run at the last position. Two seconds
 * later a posted step advances i, quan and left and calls Update again, and finishing compares the
 * stored results from before and after the run in a result dialog.
 */
package me.alrino.smarteach.us;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * All quiz state sits in fields shared by the three click listeners, the runnables they post and
 * Update. Those runnables come from Handlers created inside listeners, which the framework calls
 * on the UI thread. So every read and write of these fields happens on that one thread, and each
 * posted step runs after the grading that preceded it.
 */
public class zTest extends MyActivity {

    /**
     * Snapshot of a stored result row taken before any answer. finishing parses only element 4 of
     * it and compares it with element 4 read again after the run. Integer.parseInt throws
     * NumberFormatException on null or non-numeric text, and finishing turns that into 0.
     */
    String[] oldRes = new String[]{null, null, null, null, null};
    String[] sett_list = null;
    /**
     * Random permutations of 0..19 and 0..59 made by mygen. Entry i gives the row shown at quiz
     * position i, so one ordering never repeats a row index. Both are saved in the bundle, so a
     * recreated activity shows the same rows in the same order.
     */
    Integer[] gen20, gen60;
    /**
     * Group from the intent extra "groups", or -2 when the extra is missing. Above 0 it is the
     * category used for every question. Any value up to 0 takes categories from categorySchedule.
     * It also gates four things: the progress bar (grn > -2), per-answer logging (grn < 1), stored
     * totals (grn > 0), and whether the buttons come back after the last answer.
     */
    int grn = -2;
    /**
     * Count of wrong answers. Only ErrorSelect raises it. It is shown in Err and passed to add1
     * and to the result dialog.
     */
    int er = 0;
    /**
     * Flag for the answer just graded: 1 when wrong, 0 when right. SaveNext hands it to add2 and
     * puts it back to 0 only after that write succeeds.
     */
    int err1 = 0;
    /**
     * Zero-based quiz position, 0 to 19. It indexes gen20 or gen60 and is compared with 19 in
     * SaveNext. Only the delayed runnable increments it, so during grading it still names the
     * question on screen.
     */
    int i = 0;
    /**
     * Row index inside questions[cat] for the question on screen, set by Update from the ordering.
     * The grading methods read columns 2 to 6 of that row.
     */
    int i1o = 0;
    /**
     * Index into questions for the question on screen. It is grn in a fixed run and otherwise
     * comes from the schedule. It is not saved, because Update rebuilds it from grn and left.
     */
    int cat = 0;
    /**
     * Questions remaining, counting down from 20. Update turns it into a schedule index as
     * categorySchedule.length - left, so 20 gives index 0 and 14 gives index 6.
     */
    int left = 20;
    /**
     * Number of answered questions, right or wrong, not the number of correct ones. The delayed
     * runnable adds 1 per answer, and SaveNext adds 1 on the last answer because that runnable
     * comes after finishing. It drives the progress bar, the Scr text and finishing's check for at
     * least one answer.
     */
    int quan = 0;
    int pendingCount;
    int mode;
    /**
     * Category for each quiz position in a non-fixed run. Its 20 entries match the 20 questions:
     * one each of 1 to 6, then three of 10, two of 11, and three each of 12, 13 and 14. It lists
     * only groups that have rows; the empty groups 0 and 7 to 9 would fail the [0][0] read in
     * Update.
     */
    Integer[] categorySchedule = {1, 2, 3, 4, 5, 6, 10, 10, 10, 11, 11, 12, 12, 12, 13, 13, 13, 14, 14, 14};
    /**
     * The outer index is the category number, so empty groups at 0 and 7 to 9 keep groups 10 to 14
     * at their own index. In each row, [0] repeats the category number as text, [2] is the
     * sentence with a "___" blank, [3] to [5] are the options, and [6] is the correct option
     * number 1 to 3. The right text sits at column answer + 2, so "3" means column 5. A "-" option
     * means no word. Groups under 40 rows are read through gen20 and need rows 0 to 19; larger
     * groups are read through gen60 and need rows 0 to 59.
     */
    String[][][] questions = new String[][][]{
            {},{
            {"1","1","___ is my best friend.","I","her","she","3"},
            {"1","2","I play with ___.","he","him","she","2",},
            {"1","1","___ have four toys.","we","us","our","1"},
            {"1","1","Does ___ have a black cat?","him","he","his","2"},
            {"1","1","Do ___ play basketball with us?","your","he","you","3"},
            {"1","1","___ am your doctor.","she","I","they","2"},
            {"1","2","You give ___ a pencil.","me","he","they","1"},
            {"1","1","___ is on the desk.","its","them","it","3"},
            {"1","2","He gave ___ a golden ring.","she","her","my","2"},
            {"1","2","I sent a letter to ___.","them","they","we","1"},
            {"1","1","I want to go for a walk with ___.","his","its","you","3"},
            {"1","3","___ house is not big.","us","our","you","2"},
            {"1","3","The chameleon can change ___ color.","its","his","him","1"},
            {"1","3","___ work is very difficult.","me","my","I","2"},
            {"1","3","___ favourite hobby is boxing.","him","he","his","3"},
            {"1","3","I like ___ singing.","your","you","she","1"},
            {"1","3","___ mother works at a factory.","they","their","them","2"},
            {"1","3","She likes ___ job very much.","you","he","her","3"},
            {"1","2","I can do ___ by myself.","it","its","he","1"},
            {"1","2","Come to the circus with ___.","we","us","our","2"},
    },{
            {"2","1","Give me ___ book, please.","a","the","-","1"},
            {"2","1","Andrew eats ___ fruits.","a","the","-","3"},
            {"2","1","There is ___ nice picture on the table.","a","an","the","1"},
            {"2","1","London is ___ capital of Great Britain.","-","the","a","2"},
            {"2","1","My sister is ___ engineer.","the","a","an","3"},
            {"2","1","Where is your brother? - He is at ___ home.","a","-","the","2"},
            {"2","1","My aunt has ___ big white cat.","a","the","an","1"},
            {"2","1","Kate works at ___ school.","the","a","-","3"},
            {"2","1","Elephants are ___ largest land animals.","-","the","an","2"},
            {"2","1","What do you usually have for ___ breakfast?","the","a","-","3"},
            {"2","1","They are on ___ third floor.","-","the","a","2"},
            {"2","1","I go to ___ work every day.","a","-","the","2"},
            {"2","1","This is ___ Chicago.","the","a","-","3"},
            {"2","1","He lives in ___ Beech Street.","-","the","a","2"},
            {"2","1","Allison is ___ girl.","-","a","the","2"},
            {"2","1","It is my ___ bag.","-","the","a","1"},
            {"2","1","I have no ___ pen in my hand.","the","a","-","3"},
            {"2","1","They have three ___ dogs.","a","-","the","2"},
            {"2","1","Ann is reading ___ interesting book.","an","the","a","1"},
            {"2","1","___ Earth is a planet.","the","an","a","1"},
    },{
            {"3","1","What are you doing ___ Monday?","at","on","in","2"},
            {"3","1","We will be back ___ 5 p.m.","on","in","at","3"},
            {"3","2","My friends lived there three years ___.","ago","in","at","1"},
            {"3","3","We will finish our work ___ she comes.","at","after","ago","2"},
            {"3","1","I will have holidays ___ July.","in","on","at","1"},
            {"3","3","I usually have a shower ___ having my breakfast.","on","at","before","3"},
            {"3","2","Kate went to the pool three hours ___.","ago","on","past","1"},
            {"3","1","They usually go to Greece ___ the summer.","on","in","at","2"},
            {"3","3","Spring comes ___ winter.","before","after","in","2"},
            {"3","1","Sue went to the market ___ 10 o'clock.","on","in","at","3"},
            {"3","1","We visited several famous stores ___ Tuesday morning.","on","at","in","1"},
            {"3","4","The film starts at half ___ ten.","on","in","past","3"},
            {"3","1","He will go to Italy ___ May.","past","in","at","2"},
            {"3","4","We wake up at ten ___ seven.","to","in","on","1"},
            {"3","2","They are going to be there ___ four days.","on","at","in","3"},
            {"3","2","Where would you like to be ___ five years?","in","ago","at","1"},
            {"3","2","William will be back ___ a few minutes.","at","in","on","2"},
            {"3","1","___ autumn, the leaves start to fall off the trees.","in","on","at","1"},
            {"3","3","I will go home ___ it is dark.","past","before","on","2"},
            {"3","3","You must have a rest ___ your classes.","ago","on","after","3"},
    },{
            {"4","2","They are playing ___ the street now.","on","in","at","2"},
            {"4","1","Mary is studying ___ school.","at","above","on","1"},
            {"4","2","She is swimming ___ the sea.","on","under","in","3"},
            {"4","2","I put my books ___ the bag.","to","in","at","2"},
            {"4","2","The dog is sitting ___ the carpet.","on","inside","below","1"},
            {"4","1","My friend lives ___ Paris.","inside","in","at","2"},
            {"4","5","John walked ___ the road.","under","from","across","3"},
            {"4","4","I go ___ bed at 10 o'clock.","in","on","to","3"},
            {"4","2","There is a blue ball ___ the desk.","between","under","among","2"},
            {"4","3","There is a high bridge ___ the two shores.","in","between","at","2"},
            {"4","5","A boy goes ___ her.","under","towards","along","2"},
            {"4","2","All parrots are ___ the cage.","inside","along","past","1"},
            {"4","3","The temperature was ___ zero.","under","over","above","3"},
            {"4","3","The task was divided ___ four pupils.","beside","at","among","3"},
            {"4","2","The garden is situated ___ the school.","behind","below","to","1"},
            {"4","4","We translate the text ___ Spanish to English.","in","from","at","2"},
            {"4","4","The airplane flies ___ the city.","over","below","on","1"},
            {"4","2","My sister is standing ___ the window.","above","at","in","2"},
            {"4","1","London lies ___ the Thames.","at","in","on","3"},
            {"4","2","My apartment is ___ the second floor.","on","in","at","1"},
    },{
            {"5","1","Sarah is ___ of the two sisters.","the younger","younger","youngest","2"},
            {"5","1","This room is ___ than another.","lightest","most lighter","lighter","3"},
            {"5","2","Dylan is ___ than Sue.","older","the oldest","most oldest","1"},
            {"5","2","I think your idea is the ___ of the two.","worst","best","most best","2"},
            {"5","1","My house is ___ than his.","larger","the largest","more large","1"},
            {"5","1","Your dog runs ___ than Kate's dog.","the faster","the fastest","faster","3"},
            {"5","2","You play football ___ than I do.","better","the best","gooder","1"},
            {"5","1","Can you tell me the shortest way to ___ cafe?","the most near","the nearest","nearer","2"},
            {"5","1","June is ___ than February.","the hotter","hotter","the hottest","2"},
            {"5","1","Which is the ___ subject at school?","most difficult","more difficult","difficultest","1"},
            {"5","1","Jane is the ___ girl in the class.","thinest","thinner","thinnest","3"},
            {"5","1","That is the ___ armchair in our room.","most comfortable","more comfortable","comfortabler","1"},
            {"5","1","Cars are ___ than airplanes.","more slow","slower","the slowest","2"},
            {"5","2","In this group there are ___ girls than boys.","the more","the most","more","3"},
            {"5","1","That book is the ___ of all.","cheapest","cheaper","most cheap","1"},
            {"5","1","The white car is ___ than the gray car.","the most expensive","more expensive","expensiver","2"},
            {"5","1","My brother is ___ in his family.","taller","the most tall","the tallest","3"},
            {"5","1","My juice is ___ of all juices.","the coldest","colder","the most cold","1"},
            {"5","1","Have you heard ___ news?","the most late","the latest","later","2"},
            {"5","1","It would be ___ to get there by taxi.","more quicker","the most quick","quicker","3"},
    },{
            {"6","2","___ do you study? - I study at school.","when","where","whom","2"},
            {"6","1","___ did she eat? - She ate a fruit.","where","who","what","3"},
            {"6","1","___ is playing chess? - Nick is playing chess.","who","whom","whose","1"},
            {"6","1","___ did they watch? - They watched an interesting film on TV.","where","what","how","2"},
            {"6","2","___ does he live? - He lives in Italy.","whose","when","where","3"},
            {"6","1","___ is your name? - My name is Ann.","what","who","whose","1"},
            {"6","2","___ is his newspaper? - His newspaper is on the sofa.","why","where","when","2"},
            {"6","2","___ can I help you? - You can help me tomorrow.","where","why","when","3"},
            {"6","2","___ is your birthday? - It is in July.","when","whose","who","1"},
            {"6","1","___ coat is this? - It is Olivia's coat.","who","whose","whom","2"},
            {"6","1","___ are these books? - These books are mine.","how","who","whose","3"},
            {"6","1","___ is that man over there? - He is my uncle.","when","whom","who","3"},
            {"6","2","___ do you learn English? - I want to speak English well.","why","when","what","1"},
            {"6","2","___ are you going to Spain? - I will live there.","whose","what","why","3"},
            {"6","2","___ old is she? - She is 35 years old.","who","how","whom","2"},
            {"6","2","___ are you today? - I am not very well.","how","what","where","1"},
            {"6","1","___ are you going to invite? - My grandmother.","whose","whom","who","2"},
            {"6","1","___ did you see in the street? - I saw my sister.","where","whose","whom","3"},
            {"6","1","___ is your best friend? - My best friend is Anthony.","who","whom","what","1"},
            {"6","2","___ is John's party? - On Saturday.","why","when","who","2"},
    },{{}},{{}},{{}},{
            {"10","1","We always ___ to bed early.","is going","go","goes","2"},
            {"10","1","She ___ chocolate.","not like","don't like","doesn't like","3"},
            {"10","1","My little brother ___ after dinner.","is sleeping","sleep","sleeps","3"},
            {"10","1","My sister and I ___ coffee every day.","drinks","drink","are drinking","2"},
            {"10","1","___ you speak French?","do","does","did","1"},
            {"10","1","I ___ at 7 o'clock.","doesn't get up","don't get up","didn't get up","2"},
            {"10","1","When ___ the bus usually leave?","do","does","did","2"},
            {"10","1","Diana ___ in New York.","lives","live","lived","1"},
            {"10","1","My grandmother ___ the TV in the evening.","is watching","watch","watches","3"},
            {"10","1","I always ___ my friends on Saturdays.","visit","visits","visited","1"},
            {"10","1","He ___ at a factory.","don't work","doesn't work","didn't work","2"},
            {"10","1","The exams at school ___ in summer.","started","starts","start","3"},
            {"10","1","Does she ___ a uniform at work?","wears","wear","wore","2"},
            {"10","1","My working day ___ at 7 o'clock.","begins","begin","began","1"},
            {"10","1","She ___ to be a doctor.","wanted","want","wants","3"},
            {"10","1","My parents always ___ together.","travel","travels","are travelling","1"},
            {"10","1","Where does he usually ___ his birthdays? ","celebrating","celebrate","celebrated","2"},
            {"10","1","Mary ___ English very well.","spoke","speak","speaks","3"},
            {"10","1","Adam ___ to the music sometimes.","listens","listen","is listening","1"},
            {"10","1","He seldom ___ newspapers.","are reading","reads","read","2"},
            {"10","1","I ___ an interesting film yesterday.","see","saw","seen","2"},
            {"10","1","He ___ in Poland last year.","lives","live","lived","3"},
            {"10","1","How long ___ you wait for him?","did","do","does","1"},
            {"10","1","Ann ___ Spanish when she was a pupil.","studies","studied","study","2"},
            {"10","1","My mother ___ beans before.","doesn't like","don't like","didn't like","3"},
            {"10","1","She ___ the guitar yesterday.","didn't play","don't play","doesn't play","1"},
            {"10","1","We ___ skiing last Friday.","gone","went","go","2"},
            {"10","1","Where did your friends ___ last month?","travelling","travelled","travel","3"},
            {"10","1","I ___ the cake in supermarket yesterday.","didn't buy","don't buy","wasn't buying","1"},
            {"10","1","Where ___ you spend your last holidays?","did","do","does","1"},
            {"10","1","Molly ___ well last night.","sleep","slept","was sleeping","2"},
            {"10","1","We ___ to Greece last year.","flied","flew","fly","2"},
            {"10","1","Colin ___ his father the day before yesterday.","didn't help","don't help","doesn't help","1"},
            {"10","1","They ___ to the lecture last Tuesday.","don't come","didn't came","didn't come","3"},
            {"10","1","My teacher ___ me about you four days ago.","asked","asks","ask","1"},
            {"10","1","My friends ___ in the river yesterday.","swim","swum","swam","3"},
            {"10","1","Brian ___ me last week.","called","calling","calls","1"},
            {"10","1","The bus ___ at 3 o'clock yesterday.","arrives","arrived","arrive","2"},
            {"10","1","My brother ___ a new computer last month.","buying","buy","bought","3"},
            {"10","1","Jacob ___ a lot of good people last Monday.","met","meet","meets","1"},
            {"10","1","They ___ to the cinema tomorrow.","won't go","didn't go","weren't going","1"},
            {"10","1","What ___ he do tomorrow?","is","did","will","3"},
            {"10","1","When will Emily ___ a new dress?","buying","bought","buy","3"},
            {"10","1","Where ___ she study next year?","was","will","is","2"},
            {"10","1","Will you ___ supper tomorrow? - No, I will not.","cook","cooks","cooking","1"},
            {"10","1","She ___ her mother at the airport next week.","doesn't meet","won't meet","didn't meet","2"},
            {"10","1","My sister ___ to school in two years.","is going","went","will go","3"},
            {"10","1","I ___ my homework tomorrow in the afternoon.","will do","did","am doing","1"},
            {"10","1","David ___ his car in several weeks.","is selling","will sell","sold","2"},
            {"10","1","Isabella ___ a taxi in twenty minutes.","doesn't take","didn't take","won't take","3"},
            {"10","1","I ___ my holidays in the village next month.","spend","spent","will spend","3"},
            {"10","1","Anthony ___ me tonight.","will call","called","call","1"},
            {"10","1","My mother ___ the letter tomorrow.","sent","will sent","will send","3"},
            {"10","1","The days ___ longer soon.","became","will become","will became","2"},
            {"10","1","We ___ in the forest on Saturday.","will walk","are walking","walked","1"},
            {"10","1","I ___ in ten minutes.","wasn't working","won't work","didn't work","2"},
            {"10","1","___ you read it in an hour?","will","did","are","1"},
            {"10","1","My grandmother ___ the flowers soon.","water","watered","will water","3"},
            {"10","1","Melissa ___ the flat next week.","will clean","cleaned","is cleaning","1"},
            {"10","1","We ___ to London in a few days.","return","will return","returned","2"},
    },{
            {"11","2","What ___ your name?","is","am","are","1"},
            {"11","2","I ___ a student.","are","am","is","2"},
            {"11","2","My mother ___ an engineer.","isn't","aren't","am not","1"},
            {"11","2","They ___ at home, they are at work.","isn't","am not","aren't","3"},
            {"11","2","My brother ___ a builder.","is","are","am","1"},
            {"11","2","___ this your wallet? - Yes, it is.","are","is","am","2"},
            {"11","2","This ___ my watch.","is","am","are","1"},
            {"11","2","They ___ on the trees.","am","is","are","3"},
            {"11","2","His family ___ in London, it is in Liverpool.","isn't","aren't","am not","1"},
            {"11","2","Where ___ you? - I am in the bedroom.","is","are","am","2"},
            {"11","2","___ you busy? - No, I am not.","are","is","am","1"},
            {"11","2","It ___ 9 o'clock.","am","are","is","3"},
            {"11","2","I ___ a teacher of English.","isn't","am not","aren't","2"},
            {"11","2","Students ___ at the hospital.","aren't","isn't","am not","1"},
            {"11","2","Where ___ the keys? - In your coat.","is","am","are","3"},
            {"11","2","It ___ the biggest cake.","is","am","are","1"},
            {"11","2","What ___ the weather forecast for Monday?","am","is","are","2"},
            {"11","2","You ___ my best friend.","am","is","are","3"},
            {"11","2","Coffee ___ very expensive drink in this town.","is","am","are","1"},
            {"11","2","We ___ young writers.","is","are","am","2"},
            {"11","2","My father ___ very depressed last Monday.","was","is","were","1"},
            {"11","2","The weather ___ terrible yesterday.","is","are","was","3"},
            {"11","2","It ___ cold last week.","was","were","am","1"},
            {"11","2","His wife ___ at home yesterday.","weren't","isn't","wasn't","3"},
            {"11","2","He was at the hospital because he ___ sick.","is","was","are","2"},
            {"11","2","Her children ___ at school last week.","weren't","aren't","wasn't","1"},
            {"11","2","They ___ at the cinema two days ago.","aren't","isn't","weren't","3"},
            {"11","2","The students ___ happy yesterday.","weren't","wasn't","isn't","1"},
            {"11","2","The windows ___ clean three days ago.","was","were","is","2"},
            {"11","2","There ___ nothing on the table yesterday.","are","is","was","3"},
            {"11","2","___ the weather fine last month?","were","was","is","2"},
            {"11","2","___ my friends at the theatre last Sunday?","were","was","are","1"},
            {"11","2","We ___ pupils last year.","were","was","is","1"},
            {"11","2","I ___ a tourist last weekend.","is","are","was","3"},
            {"11","2","She ___ a doctor five years ago.","was","were","are","1"},
            {"11","2","You ___ ill two days ago.","was","were","is","2"},
            {"11","2","Patrick ___ fond of sports.","was","were","are","1"},
            {"11","2","___ they in the park the day before yesterday?","are","was","were","3"},
            {"11","2","Our travel ___ very interesting three weeks ago.","are","was","is","2"},
            {"11","2","___ your sister in the museum four days ago?","are","were","was","3"},
            {"11","2","In two weeks they ___ in the National Gallery in London.","are","will be","were","2"},
            {"11","2","I ___ an architect when I grow up.","will be","am","was","1"},
            {"11","2","My sister ___ at home tomorrow.","isn't be","won't be","wasn't be","2"},
            {"11","2","She ___ at the library tomorrow.","was","is","will be","3"},
            {"11","2","___ you be in the office the day after tomorrow?","will","are","were","1"},
            {"11","2","When I come home tomorrow, all my family ___ at home.","will be","is","was","1"},
            {"11","2","___ you be at school next week? - Yes, I will.","are","will","were","2"},
            {"11","2","He ___ in New York tonight.","is","was","will be","3"},
            {"11","2","Tomorrow my parents ___ theatre.","are","will be","were","2"},
            {"11","2","On Sunday my brother ___ at the concert.","won't be","isn't be","wasn't be","1"},
            {"11","2","Where ___ he be next month?","does","did","will","3"},
            {"11","2","Tomorrow my relatives ___ in the village.","are","were","will be","3"},
            {"11","2","When ___ your uncle be at the Museum of Modern Art? - The day after tomorrow.","will","does","did","1"},
            {"11","2","Emma ___ a student next year.","won't be","isn't be","wasn't be","1"},
            {"11","2","You ___ in Spain next summer.","aren't be","won't be","weren't be","2"},
            {"11","2","___ she be at work next week?","is","will","was","2"},
            {"11","2","___ you be a dancer? - No, I will be a sailor.","are","will","were","2"},
            {"11","2","We ___ at the park tomorrow.","won't be","aren't be","weren't be","1"},
            {"11","2","___ it be a snowy winter next year?","did","does","will","3"},
            {"11","2","Jason ___ six years old next week.","was","will be","is","2"},
    },{
            {"12","3","Alice ___ the picture at the moment.","paints","are painting","is painting","3"},
            {"12","3","We ___ coffee.","is drinking","are drinking","was drinking","2"},
            {"12","3","What is she doing? - She ___.","is singing","sings","was singing","1"},
            {"12","3","The girls ___ now.","is running","run","are running","3"},
            {"12","3","Jane and her friends ___ in the street now.","are walking","were walking","walks","1"},
            {"12","3","John ___ his lessons now.","studies","studied","is studying","3"},
            {"12","3","The old man ___ in the pond now.","fished","is fishing","fishes","2"},
            {"12","3","___ the book at the moment?","are you reading","do you read","were you reading","1"},
            {"12","3","What subject ___ now?","are you study","are you studying","are you studies","2"},
            {"12","3","What ___ about now?","are they talking","do they talk","were they talking","1"},
            {"12","3","It ___ now.","was snowing","is snowing","snowing","2"},
            {"12","3","I ___ the window now.","is opening","open","am opening","3"},
            {"12","3","The sun ___ brightly at the moment.","isn't shining","wasn't shining","doesn't shine","1"},
            {"12","3","We ___ to the music now.","listened","are listening","listen","2"},
            {"12","3","Am I ___ breakfast at the moment?","having","have","had","1"},
            {"12","3","They ___ games now.","don't play","aren't playing","weren't playing","2"},
            {"12","3","You ___ on the bench in the yard now.","was sitting","are sitting","sat","2"},
            {"12","3","My friends ___ the song now.","aren't singing","don't sing","didn't sing","1"},
            {"12","3","Ann ___ an exercise.","wasn't doing","isn't doing","isn't do","2"},
            {"12","3","You ___ at the moment.","work","were working","are working","3"},
            {"12","3","I ___ a letter at 8 o'clock yesterday.","was writing","is writing","writing","1"},
            {"12","3","My little brother ___ the whole evening.","was sleeping","slept","is sleeping","1"},
            {"12","3","She ___ from 5 till 6 yesterday.","didn't read","isn't reading","wasn't reading","3"},
            {"12","3","What ___ at 4 o'clock yesterday?","are you doing","were you doing","were you do","2"},
            {"12","3","The young women ___ her soup when I came.","was eating","ate","is eating","1"},
            {"12","3","The sun was shining brightly, birds ___ at 2 o'clock yesterday.","are singing","was singing","were singing","3"},
            {"12","3","You ___ chess when she came.","aren't playing","weren't playing","didn't play","2"},
            {"12","3","___ from 2 till 3 o'clock yesterday?","were they sleeping","are they sleeping","do they sleep","1"},
            {"12","3","We ___ our brother with us.","was taking","taking","were taking","3"},
            {"12","3","What ___ yesterday morning?","was she cooking","is she cooking","does she cook","1"},
            {"12","3","We ___ our hands when he came.","didn't wash","aren't washing","weren't washing","3"},
            {"12","3","___ a horse the whole evening yesterday?","was you riding","is you riding","were you riding","3"},
            {"12","3","It ___ when I Ieft home.","is raining","was raining","were raining","2"},
            {"12","3","He ___ his new jacket.","wasn't wear","wasn't wears","wasn't wearing","3"},
            {"12","3","You ___ when the phone rang.","was eating","is eating","were eating","3"},
            {"12","3","They ___ the perfomance.","weren't enjoying","weren't enjoyed","wasn't enjoy","1"},
            {"12","3","___ together the whole evening yesterday?","was they sitting","were they sitting","are they sitting","2"},
            {"12","3","David ___ the movie from 3 till 5 o'clock yesterday.","wasn't watching","weren't watching","didn't watch","1"},
            {"12","3","I ___ when he left.","were skiing","was skiing","are skiing","2"},
            {"12","3","My sister ___ for me at the airport.","waiting","were waiting","was waiting","3"},
            {"12","3","I ___ my homework at 7 o'clock tomorrow.","will be doing","will do","will have done","1"},
            {"12","3","When you come to my house tomorrow, I ___ your book.","will be reading","will been reading","will have been reading","1"},
            {"12","3","She ___ a poem tonight.","was writing","will be writing","is writing","2"},
            {"12","3","My friends ___ to the theatre at 6 o'clock tomorrow.","wasn't going","won't go","won't be going","3"},
            {"12","3","Jack ___ TV the whole evening tomorrow.","will be watching","will watch","was watching","1"},
            {"12","3","What will you ___ at 9 o'clock tomorrow?","be doing","do","have done","1"},
            {"12","3","___ your father be working at the institute from 2 till 5 o'clock tomorrow?","is","was","will","3"},
            {"12","3","Kate and Ann ___ supper at 7 o'clock tomorrow.","will be cooking","will cook","were cooking","1"},
            {"12","3","We ___ at 10 o'clock tomorrow.","won't sleep","won't be sleeping","didn't sleep","2"},
            {"12","3","Will she ___ an interesting book tomorrow morning?","be reading","reading","read","1"},
            {"12","3","They ___ tennis in the yard all day long tomorrow.","will play","were playing","will be playing","3"},
            {"12","3","Will students ___ German this year?","be studying","studying","are studying","1"},
            {"12","3","My sister ___ a letter to her friend tomorrow morning.","will have been writing","will write","will be writing","3"},
            {"12","3","My uncle ___ all day long tomorrow.","won't fish","won't be fishing","wasn't fishing","2"},
            {"12","3","Peter ___ his homework from 4 till 6 o'clock tomorrow.","will be doing","is doing","was doing","1"},
            {"12","3","Children ___ on the playground at 3 o'clock tomorrow.","won't play","won't be playing","aren't playing","2"},
            {"12","3","My parents ___ for my grandfather at the railway station at 7 o'clock tomorrow.","will be waiting","are waiting","were waiting","1"},
            {"12","3","When we leave, it ___.","wasn't snowing","isn't snowing","won't be snowing","3"},
            {"12","3","John ___ his friends next week.","was visiting","will be visiting","will have been visiting","2"},
            {"12","3","I ___ at 2 o'clock tomorrow.","won't be running","won't run","wasn't running","1"},
    },{
            {"13","4","We ___ already learnt a lot of English words.","had","has","have","3"},
            {"13","4","She has just ___ something for us.","done","do","did","1"},
            {"13","4","___ you found the newspaper?","has","have","had","2"},
            {"13","4","They ___ just talked about it.","didn't","hasn't","haven't","3"},
            {"13","4","I ___ just told them some interesting story.","have","has","had","1"},
            {"13","4","My little sister ___ yet.","hadn't spoken","didn't speak","hasn't spoken","3"},
            {"13","4","Pupils ___ three lessons today.","have had","had had","will have had","1"},
            {"13","4","Your parents have just ___ me several questions.","asking","asks","asked","3"},
            {"13","4","The student ___ already learnt the rule.","had","has","have","2"},
            {"13","4","Have you ___ any stories by Charles Dickens?","read","reading","reads","1"},
            {"13","4","His cousin ___ a job yet.","hadn't found","didn't find","hasn't found","3"},
            {"13","4","Has she only ___ a piece of cake?","had","have","has","1"},
            {"13","4","How long have you ___ sick?","be","been","were","2"},
            {"13","4","Has Adam ___ for work yet?","leave","leaving","left","3"},
            {"13","4","Mary ___ never travelled overseas.","had","have","has","3"},
            {"13","4","Michael ___ never owned a motorcycle.","has","have","had","1"},
            {"13","4","___ you ever been to New York?","have","has","did","1"},
            {"13","4","I have already ___ my homework.","do","did","done","3"},
            {"13","4","He ___ yet drunk his orange juice.","haven't","hasn't","didn't","2"},
            {"13","4","The lecture hasn't yet ___.","begun","began","begin","1"},
            {"13","4","Nick ___ from the theatre by 5 o'clock.","has returned","had returned","will have returned","2"},
            {"13","4","Maya told me that she ___ an interesting film.","saw","has seen","had seen","3"},
            {"13","4","When I came home, my mother had already ___ dinner.","cooked","cooking","cook","1"},
            {"13","4","Sarah gave me the book which she ___ the day before.","have bought","had buy","had bought","3"},
            {"13","4","Alex showed his sister the picture which he ___.","has drawn","had drawn","is drawing","2"},
            {"13","4","The mother saw that her little son ___ his hands.","hadn't washed","hasn't washed","wasn't washing","1"},
            {"13","4","I knew that my uncle ___ yet come.","don't","didn't","hadn't","3"},
            {"13","4","When I woke up yesterday, father had already ___ to work.","going","gone","goes","2"},
            {"13","4","Where ___ you worked before you entered the institute?","had","was","did","1"},
            {"13","4","What had he ___ when he came home yesterday?","seeing","see","seen","3"},
            {"13","4","Who ___ the whole text by 11 o'clock yesterday?","had been translating","had translated","translated","2"},
            {"13","4","When we ___ breakfast, we went to school.","had had","have had","had have","1"},
            {"13","4","He repaired the toy which his little brother ___ the day before.","had broke","have broken","had broken","3"},
            {"13","4","The TV program ___ before my grandmother came home.","had begin","had begun","has begin","2"},
            {"13","4","My aunt understood that her daughter ___ the letter.","haven't read","hasn't read","hadn't read","3"},
            {"13","4","Where had they ___ before they moved to Washington?","lived","lives","live","1"},
            {"13","4","___ you known about it before I left?","have","has","had","3"},
            {"13","4","Brian said that he ___ a new car.","had buy","had bought","has bought","2"},
            {"13","4","They knew that he ___ already lived there for five years.","has","have","had","3"},
            {"13","4","I ___ my sister for three months.","hadn't seen","haven't seen","hadn't see","1"},
            {"13","4","We ___ home by 5 o'clock.","will have returned","will has returned","will return","1"},
            {"13","4","Will you ___ this work by next Friday?","have been doing","have done","have do","2"},
            {"13","4","How many pages ___ you have read by 4 o'clock tomorrow?","do","are","will","3"},
            {"13","4","By the time I come my friends ___.","will have go","will be going","will have gone","3"},
            {"13","4","By the end of September we ___.","will move","will have moved","will be moving","2"},
            {"13","4","When you get back, she will ___ the picture.","have painted","be painting","paint","1"},
            {"13","4","I ___ from the Medical Institute by next year.","will be graduating","will have graduate","will have graduated","3"},
            {"13","4","By the time you come home, I ___ supper.","will cooked","will have cooked","will cook","2"},
            {"13","4","The tourists ___ at the hotel by now.","will have arrived","will arrive","will have arrive","1"},
            {"13","4","My friends ___ in London for six years next month.","will have been living","will live","will have lived","3"},
            {"13","4","The builders ___ a house by October.","won't build","won't built","won't have built","3"},
            {"13","4","Who ___ the report by Tuesday?","will have translated","will translated","will be translating","1"},
            {"13","4","Will your teacher ___ the classroom?","have leaving","have left","have leaved","2"},
            {"13","4","My grandparents ___ the perfomance by 9 o'clock.","will have been watched","will have watched","will have watching","2"},
            {"13","4","Maria ___ a new washing machine by the end of this week.","won't buy","won't have buy","won't have bought","3"},
            {"13","4","___ you have had lunch by 2 o'clock?","will","do","did","1"},
            {"13","4","When will you ___ the game?","have been finished","have finishing","have finished","3"},
            {"13","4","Kevin ___ his car by tomorrow.","will having repair","will have repaired","will have repair","2"},
            {"13","4","Charles ___ Manchester by October.","will have visited","will have visit","will had visit","1"},
            {"13","4","He ___ his parents by next year.","won't have been met","won't have meet","won't have met","3"},
    },{
            {"14","5","I ___ in Brooklyn since childhood.","have been living","have lived","am living","1"},
            {"14","5","My mother ___ at the university since 2005.","is working","have been working","has been working","3"},
            {"14","5","Samantha ___ dinner since 2 o'clock.","had been cooking","has been cooking","had been cook","2"},
            {"14","5","His little brother ___ since 4 o'clock.","has been sleeping","had been sleeping","have been sleeping","1"},
            {"14","5","Your grandmother ___ TV since 5 o'clock.","had been watch","has been watching","has been watched","2"},
            {"14","5","Our friends ___ football since 2 o'clock.","have been playing","are playing","were playing","1"},
            {"14","5","She has already been ___ English for two years.","studies","studying","studied","2"},
            {"14","5","They ___ for three hours already.","has fished","has been fishing","have been fishing","3"},
            {"14","5","Nicole ___ already been writing this letter for thirty minutes.","had","has","is","2"},
            {"14","5","The boys have already ___ chess for an hour.","been play","played","been playing","3"},
            {"14","5","What have you ___ here since morning?","been doing","doing","done","1"},
            {"14","5","Who have ___ for you since 3 o'clock?","wait","waiting","been waiting","3"},
            {"14","5","We ___ for her the whole month.","haven't been waiting","aren't waiting","haven't waited","1"},
            {"14","5","How long ___ you been reading it?","had","have","has","2"},
            {"14","5","Diego ___ of it for three days already.","had thought","have been thinking","has been thinking","3"},
            {"14","5","Sofia ___ poems since 2009.","hasn't been writing","hasn't written","aren't writing","1"},
            {"14","5","The children ___ in the park for two hours already.","have run","have been running","are running","2"},
            {"14","5","He ___ already been trying to find his favourite book for fifteen minutes.","have","has","had","2"},
            {"14","5","They ___ here all day.","haven't swimming","haven't swum","haven't been swimming","3"},
            {"14","5","We ___ our song for more than an hour.","haven't been learning","hadn't been learn","haven't learned","1"},
            {"14","5","Julia ___ for an hour when I came.","had been cooking","had been cooked","has been cooking","1"},
            {"14","5","I ___ on the phone for half an hour when he entered the room.","had talked","had been talking","had been talked","2"},
            {"14","5","Michael ___ for nine hours when his mother woke him up.","had slept","slept","had been sleeping","3"},
            {"14","5","My parents ___ at the station for two hours when the train arrived.","had been waiting","waited","will have waited","1"},
            {"14","5","He ___ for a long time when it suddenly began to rain.","hadn't walked","hadn't been walking","wasn't walking","2"},
            {"14","5","How long had she ___ French before she went to Paris?","been learning","been learn","learning","1"},
            {"14","5","They were very tired in the evening because they ___ for a long time.","will be working","had been working","have worked","2"},
            {"14","5","Brian ___ in Chicago for two years when he bought a new car.","had lived","has been living","had been living","3"},
            {"14","5","___ it been snowing when he came home? ","have","had","has","2"},
            {"14","5","I knew that he ___ my car for six hours.","had been driving","had driving","was driving","1"},
            {"14","5","I ___ an interesting film for a long time when my friend called me.","watched","had watching","had been watching","3"},
            {"14","5","Tom ___ a letter to his friend for thirty minutes when his sister came home.","hadn't written","hadn't been writing","didn't write","2"},
            {"14","5","They ___ the house for two years already before they finished.","had been building","had built","were building","1"},
            {"14","5","Patrick said that his uncle ___ there for an hour.","was waiting","had waiting","had been waiting","3"},
            {"14","5","How long ___ you been playing the game before you decided to eat?","were","had","have","2"},
            {"14","5","My sister felt tired as she ___ for two hours.","had been dancing","had dancing","danced","1"},
            {"14","5","My parents ___ in the same house for nine years before they decided to move.","had lived","have been living","had been living","3"},
            {"14","5","Sarah ___ a new dress for an hour before she bought it.","has been choosing","had been choosing","was choosing","2"},
            {"14","5","Mark ___ the text for half an hour when I came.","didn't translate","hadn't been translating","hasn't translated","2"},
            {"14","5","He ___ a magazine for two hours when I left.","had been reading","has been reading","had read","1"},
            {"14","5","By Tuesday, we ___ for two weeks.","have been travelling","had been travelling","will have been travelling","3"},
            {"14","5","Next year she ___ here for six years.","won't have been studying","won't be studying","hadn't been studying","1"},
            {"14","5","By this time, they ___ for three hours.","will be riding","will have been riding","will been riding","2"},
            {"14","5","Will my parents ___ the car for six hours by noon?","drive","be driving","have been driving","3"},
            {"14","5","___ the students have been waiting for half an hour when their train arrives?","will","have","had","1"},
            {"14","5","Samuel and Mary ___ tennis for three hours by 7 o'clock.","have been playing","will have been playing","had been playing","2"},
            {"14","5","She ___ her book for two hours by midnight.","will been reading","will have reading","will have been reading","3"},
            {"14","5","I ___ the floor for half an hour by the time she comes back.","will have been cleaning","had been cleaning","was cleaning","1"},
            {"14","5","My grandmother ___ for two hours by 9 o'clock.","hadn't been cooking","won't have been cooking","hasn't been cooking","2"},
            {"14","5","By the end of the month, I ___ at the factory for twenty years.","will be working","will have worked","will have been working","3"},
            {"14","5","Will she ___ in this flat for ten years by 2023?","has been living","have lived","have been living","3"},
            {"14","5","Richard ___ the picture for two hours by 5 o'clock.","won't have been drawing","won't be drawing","hadn't been drawing","1"},
            {"14","5","We ___ our washing machine for a year by next month.","will be using","will have been using","have been using","2"},
            {"14","5","By the time the concert ends, we ___ here for three hours.","will have been sitting","will be sitting","will have sat","1"},
            {"14","5","By the time my relatives from England arrive, I ___ English for five years.","will be learning","will learn","will have been learning","3"},
            {"14","5","By 8 o'clock, Robert ___ TV for an hour.","had been watching","will have been watching","was watching","2"},
            {"14","5","My sister ___ for six hours by 7 o'clock.","wasn't sleeping","won't have been sleeping","won't be sleeping","2"},
            {"14","5","Jake ___ this book for seven days by the end of this week.","will be reading","will read","will have been reading","3"},
            {"14","5","By the end of this month, Melissa ___ to find a new job for a week.","will have been trying","was trying","will have tried","1"},
            {"14","5","Before they come, he ___ over for thirty minutes.","will run","will have been running","had been running","2"},
    }};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onConfigurationChanged and Update call findViewById, since
        // those lookups only find views in the content view.
        setContentView(R.layout.z_test);

        // On Android 13 and later, a callback on the back dispatcher calls onBackPressed, so both
        // back routes reach finishing("stop") and its result dialog.
        if (BuildCompat.isAtLeastT()) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this::onBackPressed);
        }

        try{
            // Ad loading through Choice is skipped when its static flag reports ads as disabled.
            // Any exception from it is printed and the quiz still starts.
            if(Choice.isAdsDisabled == false){
                Choice.adsLoad(Choice.adId, this);
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }

        try{
            // onConfigurationChanged ignores its argument and reads the current configuration from
            // resources. Calling it with null here applies the landscape or portrait split once at
            // start-up. Anything it throws is swallowed, so start-up continues.
            onConfigurationChanged(null);
        }catch(Exception ex){

        }

        if(savedInstanceState != null){
            // The score, the error count, the position and the orderings survive recreation, so
            // the run goes on where it was. The category follows from them in Update.
            quan = savedInstanceState.getInt("KEY_INT_VALUE_sc"); // 0 is the default value.
            er = savedInstanceState.getInt("KEY_INT_VALUE_er"); // 0 is the default value.
            i = savedInstanceState.getInt("KEY_INT_VALUE_i");
            left = savedInstanceState.getInt("KEY_INT_VALUE_left");
            // The saved orderings come back as Integer[]. ReGen(0) keeps them because they are not
            // null, so after recreation the same rows follow in the same order.
            gen20 = (Integer[]) savedInstanceState.getSerializable("KEY_gen20");
            gen60 = (Integer[]) savedInstanceState.getSerializable("KEY_gen60");
        }
//---------------------------------------
        grn = getIntent().getIntExtra("groups", -2);

        // The snapshot is taken before any answer so finishing can compare it with the values
        // after the run. Runs above -2 read per group through getAllFormated1. The -2 run reads
        // getAllFormated21, and all five fields are logged at error level.
        zScoreModel db = new zScoreModel(zTest.this, "grammar");
        if(grn > -2){
            oldRes = db.getAllFormated1(grn);
        }else{
            oldRes = db.getAllFormated21();
            Log.e("ROMAN",oldRes[0] + "/" + oldRes[1] + "/" + oldRes[2] + "/" + oldRes[3] + "/" + oldRes[4]);
        }
//---------------------------------------
        db.close();

        // These are the three tappable option containers. The option texts sit in the Number1 to
        // Number3 TextViews, which Update fills and RightSelectBtn and StandartSelect recolour.
        LinearLayout btnNumber1 = findViewById(R.id.N1);
        LinearLayout btnNumber2 = findViewById(R.id.N2);
        LinearLayout btnNumber3 = findViewById(R.id.N3);

        // The orderings must exist before Update, which indexes gen20 or gen60 by i. Orderings
        // restored from a recreation are kept.
        ReGen(0);
        // Update is called with i = 0 on a fresh start, or with the restored i and left after
        // recreation, so the screen shows the question that was current.
        Update();

        // All three listeners follow the same steps and differ only in the option number compared
        // with column 6. They grade the answer, mark the right option, lock all three buttons, and
        // 2000 ms later reset colours, re-enable, advance the counters and show the next question.
        btnNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Column 6 holds the correct option number as text. A value of 1 means this first
                // option is the right one.
                if(Integer.parseInt(questions[cat][i1o][6]) == 1){
                    RightSelect();
                }else{
                    ErrorSelect();
                }
                // The correct option is marked whatever was tapped, so after a wrong tap the
                // learner still sees which option was right.
                RightSelectBtn();

                // All three buttons are locked during the 2-second pause. A second tap would
                // otherwise grade the same row again and count it twice in er, quan and the stored
                // data.
                btnNumber1.setEnabled(false);
                btnNumber2.setEnabled(false);
                btnNumber3.setEnabled(false);
                // The runnable runs on the UI thread after 2000 ms, long enough to read the
                // filled-in sentence and the marked option.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StandartSelect();
                        // In a -2 run the buttons always come back. Otherwise they come back only
                        // while quan, not yet incremented here, is below the current group's row
                        // count. After the 20th answer in a 20-row group, SaveNext has already
                        // raised quan to 20, so 20 < 20 fails and the buttons stay locked behind
                        // the result dialog. In a 60-row group 20 < 60 holds, and they re-enable.
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber1.setEnabled(true); }
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber2.setEnabled(true); }
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber3.setEnabled(true); }
                        // i and left move together, which keeps the schedule index 20 - left equal
                        // to i. quan moves here for every answer except that the last one was
                        // already counted in SaveNext.
                        i += 1; quan += 1; left -= 1;
                        // After the 20th answer, i becomes 20. This guard keeps Update from
                        // reading gen20[20] or gen60[20] for a position that does not exist.
                        if(i < questions[1].length){Update();}
                    }
                }, 2000);
            }
        });
        btnNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second option is right when column 6 holds 2. The rest follows the first
                // listener.
                if(Integer.parseInt(questions[cat][i1o][6]) == 2){
                    RightSelect();
                }else{
                    ErrorSelect();
                }
                RightSelectBtn();

                btnNumber1.setEnabled(false);
                btnNumber2.setEnabled(false);
                btnNumber3.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StandartSelect();
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber1.setEnabled(true); }
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber2.setEnabled(true); }
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber3.setEnabled(true); }
                        i += 1; quan += 1; left -= 1;
                        // The same end-of-run guard as in the first listener: with i at 20 nothing
                        // is redrawn.
                        if(i < questions[1].length){Update();}
                    }
                }, 2000);
            }
        });
        btnNumber3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third option is right when column 6 holds 3. The rest follows the first
                // listener.
                if(Integer.parseInt(questions[cat][i1o][6]) == 3){
                    RightSelect();
                }else{
                    ErrorSelect();
                }
                RightSelectBtn();

                btnNumber1.setEnabled(false);
                btnNumber2.setEnabled(false);
                btnNumber3.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StandartSelect();
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber1.setEnabled(true); }
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber2.setEnabled(true); }
                        if((quan < questions[cat].length && grn > -2) || grn == -2){btnNumber3.setEnabled(true); }
                        i += 1; quan += 1; left -= 1;
                        // The same end-of-run guard as in the first listener: with i at 20 nothing
                        // is redrawn.
                        if(i < questions[1].length){Update();}
                    }
                }, 2000);
            }
        });
    }

    /**
     * Shows the correct word in the blank and colours the sentence in the yes colour, then hands
     * off to SaveNext. It works on the text already on screen, so it must run after Update has set
     * question_text for this row.
     */
    public void RightSelect(){
        TextView textView = findViewById(R.id.question_text);
        textView.setTextColor(getResources().getColor(R.color.yescolor));
        String out = textView.getText().toString();
        // The correct option is taken from column answer + 2, with every "-" removed, so the
        // no-word option leaves the blank empty.
        String rstr = questions[cat][i1o][Integer.parseInt(questions[cat][i1o][6]) + 2].replace("-", "");
        // The first character tells whether the sentence starts with the blank. It needs non-empty
        // text, because substring(0, 1) throws on an empty string.
        String en = out.substring(0, 1);
        // When the blank opens the sentence, the answer's first letter is capitalised. Example:
        // "___ is my best friend." has answer "3", so column 5 gives "she" and the result is "She
        // is my best friend.".
        out = out.replace("___",  en.startsWith("_") ? rstr.substring(0, 1).toUpperCase() + rstr.substring(1) : rstr);
        textView.setText(out);
        // SaveNext runs before the counters move, so it records the row still at i1o and tests the
        // current i for the last position.
        SaveNext();
    }

    /**
     * Fills the blank with the correct word like RightSelect, but in the no colour and with that
     * word in bold, so the learner sees what belonged there. It then counts the error and raises
     * err1.
     */
    public void ErrorSelect(){
        TextView textView = findViewById(R.id.question_text);
        textView.setTextColor(getResources().getColor(R.color.nocolor));
        String out = textView.getText().toString();
        String rstr = questions[cat][i1o][Integer.parseInt(questions[cat][i1o][6]) + 2].replace("-", "");
        String en = out.substring(0, 1);
        out = out.replace("___", "<b>" + (en.startsWith("_") ? rstr.substring(0, 1).toUpperCase() + rstr.substring(1) : rstr) + "</b>");
        textView.setText(Html.fromHtml(out));
        // er and err1 are set before SaveNext, so both the per-answer write and the totals see
        // this answer as wrong.
        er += 1;
        err1 = 1;
        SaveNext();
    }

    /**
     * Called by both grading methods before the delayed runnable. It stores one record per answer
     * in non-fixed runs and closes the run at the last position.
     */
    public void SaveNext(){

        // grn below 1 covers -2 and every other non-fixed value. Each answer is stored through
        // add2 with the category number from column 0, its label from decat, a count of 1, and
        // err1 (1 for wrong, 0 for right). A failure is logged under "SQL!" and the quiz goes on.
        if(grn < 1){
            try{
                zScoreModel db = new zScoreModel(zTest.this, null);
                db.add2(Integer.parseInt(questions[cat][i1o][0]), decat(Integer.parseInt(questions[cat][i1o][0])), 1, err1);
                db.close();
                err1 = 0;
            }catch(Exception e){
                Log.d("SQL!", "Error: " + e.getMessage());
            }
        }

        // The last position is 19 because questions[1] has 20 rows, so a completed run has 20
        // questions even in a 60-row group. quan is raised here because the runnable that normally
        // counts this answer runs only after finishing. After 19 earlier answers, quan goes from
        // 19 to 20 and the dialog reports 20.
        if(i == questions[1].length - 1){
            quan += 1;
            // Only a fixed-category run stores its totals, with the score and error count, via
            // add1, before the result dialog reads them.
            if(grn > 0){
                try{
                    zScoreModel db = new zScoreModel(zTest.this, null);
                    // add1 receives the group number, its label, the answered count (20 in a
                    // completed run) and er. Failures are logged and do not stop finishing.
                    db.add1(Integer.parseInt(questions[cat][i1o][0]), decat(Integer.parseInt(questions[cat][i1o][0])), quan, er);
                    db.close();
                }catch(Exception e){
                    Log.d("SQL!", "Error: " + e.getMessage());
                }
            }
            // finishing is passed "end" for a completed run, while the back path passes "stop".
            // Both go on to the same dialog.
            finishing("end");
        }

    }

    /**
     * Colours the correct option's text in the yes colour. It reads column 6 of the row, not the
     * tapped button, and StandartSelect undoes it before the next question.
     */
    public void RightSelectBtn(){
        TextView btnNumber1 = findViewById(R.id.Number1);
        TextView btnNumber2 = findViewById(R.id.Number2);
        TextView btnNumber3 = findViewById(R.id.Number3);
        if(Integer.parseInt(questions[cat][i1o][6]) == 1){
            btnNumber1.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
        if(Integer.parseInt(questions[cat][i1o][6]) == 2){
            btnNumber2.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
        if(Integer.parseInt(questions[cat][i1o][6]) == 3){
            btnNumber3.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
    }

    /**
     * Puts the sentence back to textcolor and all three option texts back to the myb_states
     * colour. This clears the marks from the graded answer before Update writes the next question.
     */
    public void StandartSelect(){
        ((TextView) findViewById(R.id.question_text)).setTextColor(getResources().getColor(R.color.textcolor));
        TextView btnNumber1 = findViewById(R.id.Number1);
        TextView btnNumber2 = findViewById(R.id.Number2);
        TextView btnNumber3 = findViewById(R.id.Number3);
        btnNumber1.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
        btnNumber2.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
        btnNumber3.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
    }

    /**
     * Picks the category and row for position i, redraws the progress bar and fills every text.
     * gen20 and gen60 must already exist (ReGen), and i must be below 20.
     */
    public void Update() {
        // In a fixed run cat is grn. Otherwise cat comes from categorySchedule[20 - left], read
        // back through column 0 of that group's first row. For example, left 14 gives index 6,
        // which gives 10, so questions[10][0][0] is "10" and cat is 10. Once left is 1 or less,
        // cat stays as it was, so position 19 reuses position 18's category, which is 14 in both
        // schedule slots.
        if(grn > 0){cat = grn;}else{
            if(left > 1){cat = Integer.parseInt(questions[categorySchedule[categorySchedule.length - left]][0][0]);}
        }

        // Groups under 40 rows take gen20[i] and larger ones gen60[i]. For example, i = 6 in group
        // 10 uses gen60[6], a row between 0 and 59.
        if(questions[cat].length < 40){
            i1o = gen20[i];}
        else{
            i1o = gen60[i];
        }

        LinearLayout progress = findViewById(R.id.progress);
        if(grn > -2){
            LinearLayout sr1 = findViewById(R.id.sr1);
            LinearLayout sr2 = findViewById(R.id.sr2);
            // Both bar segments are 100 pixels high, with width 0 so that the weights decide their
            // share.
            LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(0,100);
            LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(0,100);

            // The remaining share is 100 - quan*100/20 with integer division. For quan 3, 300/20 =
            // 15, so 85 goes to sr2 and 15 to sr1. For quan 20 the remaining share is 0.
            lParams1.weight = 100 - ((quan * 100)/questions[1].length);
            lParams2.weight = 100 - lParams1.weight;
            sr2.setLayoutParams(lParams1);
            sr1.setLayoutParams(lParams2);
        }else{
            // The -2 run shows no progress bar.
            progress.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.question_unit)).setText(decat(cat));
        ((TextView) findViewById(R.id.question_text)).setText(questions[cat][i1o][2]);
        ((TextView) findViewById(R.id.Number1)).setText(questions[cat][i1o][3]);
        ((TextView) findViewById(R.id.Number2)).setText(questions[cat][i1o][4]);
        ((TextView) findViewById(R.id.Number3)).setText(questions[cat][i1o][5]);
        ((TextView) findViewById(R.id.Scr)).setText("" + quan);
        ((TextView) findViewById(R.id.Err)).setText("" + er);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back ends the run through finishing with "stop". With at least one answer the result
        // dialog appears; with none the activity just closes.
        finishing("stop");
    }

    public void finishing(String how){
        //"quan" and "er" are your results
        if(quan > 0){
            // At least one answer was given, so the stored row is read again and set against the
            // snapshot from onCreate.
            zScoreModel db = new zScoreModel(zTest.this, "grammar");
            String[] newRes;
            // The same grn test as in onCreate picks the same query, so x and y are the same field
            // before and after the run.
            if(grn > -2){newRes = db.getAllFormated1(grn);}else{newRes = db.getAllFormated21();}

            int x,y;
            // A missing or non-numeric element 4 in either row becomes 0, since parseInt throws
            // NumberFormatException for both null and bad text.
            try{x = Integer.parseInt(newRes[4]);}catch(NumberFormatException e){x = 0;}
            try{y = Integer.parseInt(oldRes[4]);}catch(NumberFormatException e){y = 0;}

            // The dialog receives how the run ended, the answered count, the errors, the new value
            // x, the old value y and grn.
            ResDialog customDialog = new ResDialog(this, how, quan, er, x, y, grn);
            // Not cancellable, so back presses and outside taps do not dismiss it; only its own
            // controls can.
            customDialog.setCancelable(false);

            db.close();
            customDialog.show();
        }else{
            // With no answers there is nothing to report, so the activity closes without a dialog.
            finish();
        }
    }

    /**
     * Splits the screen by orientation using the current resource configuration, not newConfig, so
     * the null call from onCreate works. The system calls it later only when the activity handles
     * orientation changes itself; otherwise a rotation recreates the activity and onCreate calls
     * it again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayout main = findViewById(R.id.main);
        TableLayout main_l1 = findViewById(R.id.main_l1);
        LinearLayout main_l2 = findViewById(R.id.main_l2);
        // In landscape the two panes sit side by side with width 0 and weights 0.5 and 0.7, so
        // main_l1 gets 5/12 of the width. In portrait they stack with height 0 and weights 0.7 and
        // 0.5, so main_l1 gets 7/12 of the height.
        TableLayout.LayoutParams lParams1 = new TableLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
        TableLayout.LayoutParams lParams2 = new TableLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
        TableLayout.LayoutParams lParams3 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f);
        TableLayout.LayoutParams lParams4 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.5f);
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            main.setOrientation(LinearLayout.HORIZONTAL);
            main_l1.setLayoutParams(lParams1);
            main_l2.setLayoutParams(lParams2);
        } else {
            main.setOrientation(LinearLayout.VERTICAL);
            main_l1.setLayoutParams(lParams3);
            main_l2.setLayoutParams(lParams4);
        }
    }

    /**
     * Maps a category number to its label from string resources. Numbers 10 to 14 share the tenses
     * label plus a suffix in parentheses, and any other number, including 0 and 7 to 9, gives "".
     * The label feeds question_unit and is stored with each result.
     */
    public String decat(int in) {
        switch (in){
            case 1: return getText(R.string.pronouns1).toString();
            case 2: return getText(R.string.articles1).toString();
            case 3: return getText(R.string.time1).toString();
            case 4: return getText(R.string.place1).toString();
            case 5: return getText(R.string.comparative).toString();
            case 6: return getText(R.string.questions1).toString();
            case 10: return getText(R.string.tenses).toString() + " (SIMPLE)";
            case 11: return getText(R.string.tenses).toString() + " (TO BE)";
            case 12: return getText(R.string.tenses).toString() + " (CONTINUOUS)";
            case 13: return getText(R.string.tenses).toString() + " (PERFECT)";
            case 14: return getText(R.string.tenses).toString() + " (PERFECT CONTINUOUS)";
            default: return "";
        }
    }

    /**
     * Returns each of 0..n-1 exactly once in random order. It draws nextInt(n) until the set holds
     * n distinct values, ignoring repeats, and LinkedHashSet keeps the order of first draws. The
     * expected number of draws is about n(1 + 1/2 + ... + 1/n): roughly 72 for 20 and 281 for 60.
     * For n of 0 or below the loop never runs and the set is empty.
     */
    public Set<Integer> mygen(int n){
        Set<Integer> result = new LinkedHashSet<>();
        Random rnd = new Random();
        while(result.size() < n){
            result.add(rnd.nextInt(n));
        }
        return result;
    }

    /**
     * With mod 0, only missing orderings are created, so orderings restored from the bundle
     * survive. With mod 1, both are replaced with fresh permutations.
     */
    public void ReGen(int mod){
        if(gen20 == null || mod == 1){
            // toArray(new Integer[0]) returns an Integer[] sized to the set, in insertion order,
            // which is the type the bundle cast in onCreate expects.
            gen20 = mygen(20).toArray(new Integer[0]);
        }
        if(gen60 == null || mod == 1) {
            gen60 = mygen(60).toArray(new Integer[0]);
        }
    }

    //Keep score, mistakes and position when the activity is recreated
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys here must match the ones onCreate reads. cat and i1o are not stored, because
        // Update derives them from grn, left, i and the orderings.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("KEY_INT_VALUE_sc", quan);
        savedInstanceState.putInt("KEY_INT_VALUE_er", er);
        savedInstanceState.putInt("KEY_INT_VALUE_i", i);
        savedInstanceState.putInt("KEY_INT_VALUE_left", left);
        // Integer[] is Serializable, so each ordering is stored whole and comes back with the same
        // order.
        savedInstanceState.putSerializable("KEY_gen20", gen20);
        savedInstanceState.putSerializable("KEY_gen60", gen60);
    }

}
