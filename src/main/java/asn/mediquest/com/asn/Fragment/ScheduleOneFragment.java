/*
 * Shows the Day 1 session list in a RecyclerView, built from JSON that has a status field and an
 * info array of schedule entries. When the activity is created, the fragment picks its source: the
 * list saved by SessionManager if that is non-empty, otherwise the bundled JSON string.
 * findViewsById then looks up the views and calls the offline loader, which turns each entry into
 * a DayOneScheduleModal with 12-hour start and end labels and binds a DayOneScheduleAdaptor.
 * loadOnlineScheduleList parses a server response the same way, fetching it through one static
 * Volley queue. It also copies flagged faculty images to external storage on background threads.
 * Both loaders replace arrayList and the static arrayLength, and both need the views that
 * findViewsById sets.
 */
package asn.mediquest.com.asn.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import asn.mediquest.com.asn.Adaptor.DayOneScheduleAdaptor;
import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.DayOneScheduleModal;
import asn.mediquest.com.asn.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Silences the IDE's nullability warnings on calls such as getView() and getActivity(), whose
 * results are used here without checks.
 */
@SuppressWarnings ("ConstantConditions")
public class ScheduleOneFragment extends Fragment
{
    // Created once in findViewsById and handed to the RecyclerView each time either loader binds a
    // new adapter.
    LinearLayoutManager linearLayoutManager;
    RecyclerView recycleView;
    // Each successful parse replaces this with a new list. When the status is not 1, the adapter
    // is built from whatever this already holds: empty at first, or the previous result.
    List<DayOneScheduleModal> arrayList = new ArrayList<>();
    // Holds the whole response object, with status and info, until a loader parses it. From then
    // on it holds only the text of the info array.
    String scheduleJSONArray = "";
    // Looked up in findViewsById. Both loaders use it without a null check, so findViewsById must
    // run before either of them.
    public ProgressBar progressBar;
    // Number of entries in the most recently parsed info array. Being static, it is shared by
    // every instance, and it is left unchanged when the status is not 1 or parsing fails before it
    // is set.
    public static int arrayLength;
    // Static, so one queue and its threads serve every online load of every instance.
    static RequestQueue rQueue;

    // Bundled fallback in the same shape as the server reply: status 1 and six entries in info.
    // Entries without a speaker have an empty faculty_image, so the offline loader gives them a
    // flag of 0.
    String scheduleJSONArray1 = "{" +
            "\"status\":1,\"event_start_date\":\"16th Feb\",\"event_end_date\":\"17th Feb\",\"info\":" +
            "[{\"event_schedule_id\":\"1\",\"event_day_id\":\"2\",\"faculty_id\":\"21\",\"event_schedule_day\":\"Day 1\",\"event_schdule_image\":\"\",\"event_schedule_name\":\"Welcome and Introduction\",\"event_schedule_city\":\"c1\",\"event_schedule_description\":\"<p>Inaugural Ceremony</p>\\n\",\"is_event_schedule_questionable\":\"0\",\"event_schedule_abstract\":\"\",\"event_schedule_start_time\":\"2018-03-03 18:15:00\",\"event_schedule_end_time\":\"2018-03-03 18:30:00\",\"event_expiry_day\":\"300\",\"status\":\"1\",\"event_schedule_modified_on\":\"2018-02-14 20:50:18\",\"event_schedule_created_on\":\"2018-02-14 20:50:18\",\"event_schedule_type\":\"1\",\"question_order\":\"0\",\"is_feedbackable\":\"0\",\"feedback_order\":\"0\",\"push_notification\":\"0\",\"cron_notification_status\":\"1\",\"faculty_qualification\":\"MD, FASN\",\"faculty_order\":\"1\",\"faculty_name\":\"Alan R. Brook\",\"faculty_image\":\"http://images.example/asn2018/uploads/ALAN_BROOK_(1).jpg\",\"faculty_division\":\"\",\"faculty_designation_workplace_city\":\"ASN Highlights Moderator and ASN Councilor, Processor of Medicine &amp; Director of the Oregon Clinical and Translational Research Institute, Oregon Health &amp; Science University, OR, US\",\"faculty_bio\":\"<p>Dr. Brook is a professor of medicine and physiology and pharmacology, director of the Oregon Clinical and Translational Research Institute, and associate vice president for Clinical and Translational Research at OHSU. He is the past chair of the Subspecialty Board in Nephrology for the American Board of Internal Medicine, and past chair of the American Heart Association&rsquo;s Council on the Kidney in Cardiovascular Disease. He was program chair for the American Society of Nephrology&rsquo;s Kidney Week in 2010, and was recently elected by its members to its leadership council. He is an elected member of the Association of American Physicians, and is past chair of the Kidney Molecular Biology and Genitourinary Organ Development study section for NIH. He also was previously a standing member of the Renal Merit Review Study Section for the Department of Veterans Affairs.</p>\\n\"},{" +
            "\"event_schedule_id\":\"2\",\"event_day_id\":\"2\",\"faculty_id\":\"13\",\"event_schedule_day\":\"Day 1\",\"event_schdule_image\":\"\",\"event_schedule_name\":\"Spinach, Oxygen, and Acid Resins: What's New in CKD?\",\"event_schedule_city\":\"c1\",\"event_schedule_description\":\"<p><span style=\\\"font-size:13px\\\">Spinach, Oxygen, and Acid Resins: What&#39;s New in CKD?</span></p>\\n\",\"is_event_schedule_questionable\":\"1\",\"event_schedule_abstract\":\"<p><span style=\\\"font-family:georgia,serif; font-size:14px\\\">This session provides a rapid review of the pathophysiology and treatments of nephrotoxins, nonglomerular kidney disorders, including diabetic kidney disease, acid-base/electrolyte disorders, and nephrolithiasis. In addition, the epidemiology and newer data regarding renal cystic disorders and masses are reviewed. The associations of cardiovascular disease in CKD are presented and the controversies surrounding estimation of kidney function via estimating equations are described.</span></p>\\n\",\"event_schedule_start_time\":\"2018-03-03 18:30:00\",\"event_schedule_end_time\":\"2018-02-20 14:10:00\",\"event_expiry_day\":\"300\",\"status\":\"1\",\"event_schedule_modified_on\":\"2018-02-20 17:38:47\",\"event_schedule_created_on\":\"2018-02-20 17:38:47\",\"event_schedule_type\":\"1\",\"question_order\":\"1\",\"is_feedbackable\":\"1\",\"feedback_order\":\"1\",\"push_notification\":\"0\",\"cron_notification_status\":\"0\",\"faculty_qualification\":\"MD, FASN\",\"faculty_order\":\"2\",\"faculty_name\":\"Peter K. Vale\",\"faculty_image\":\"http://images.example/asn2018/uploads/PETER.jpg\",\"faculty_division\":\"\",\"faculty_designation_workplace_city\":\"Professor and Chief, Division of Nephrology-Hypertension  University of California San Diego San Diego, CA, US\",\"faculty_bio\":\"<p>Dr. Vale is Professor and Chief of the Division of Nephrology- Hypertension at the University of California San Diego. He is a nephrologist, epidemiologist, and clinical trialist. His research focuses in two main areas: novel therapies in CKD-mineral bone disorders (CKD-MBD), and noninvasive assessment of kidney tubule health. CKD leads to altered homeostasis of calcium, phosphate, and associated regulatory hormones, which are strongly associated with vascular calcification and cardiac structural abnormalities. His team has used large observational epidemiologic studies to quantify the strength of associations of these factors with CVD and related outcomes in CKD patients. These findings make intervention to improve CKD-MBD an important target in lowering CVD event risk in CKD patients. Dr. Vale is now evaluating the safety and efficacy of novel therapies that lower intestinal phosphate absorption in CKD patients. Second, his team is interested in identifying novel noninvasive markers of kidney tubule cell health. Pathologic studies demonstrate that kidney tubule atrophy and fibrosis are important determinants of kidney disease progression but are poorly captured by glomerular markers of kidney health. His team have evaluated a myriad of blood and urine proteins that noninvasively assess the health of kidney tubule cells, and are working to determine if these markers improve assessment of risk of future kidney disease progression and CVD risk. For ASN, he served on the Program Committee for Kidney Week 2016 and serves as Associate Editor for the JASN.</p>\\n\"},{" +
            "\"event_schedule_id\":\"4\",\"event_day_id\":\"2\",\"faculty_id\":null,\"event_schedule_day\":\"Day 1\",\"event_schdule_image\":\"\",\"event_schedule_name\":\"Q&amp;A with Audience\",\"event_schedule_city\":\"c1\",\"event_schedule_description\":\"<p>TBD</p>\\n\",\"is_event_schedule_questionable\":\"0\",\"event_schedule_abstract\":\"\",\"event_schedule_start_time\":\"2018-03-03 19:30:00\",\"event_schedule_end_time\":\"2018-03-03 19:40:00\",\"event_expiry_day\":\"300\",\"status\":\"1\",\"event_schedule_modified_on\":\"2018-02-15 10:11:47\",\"event_schedule_created_on\":\"2018-02-15 10:11:47\",\"event_schedule_type\":\"0\",\"question_order\":\"0\",\"is_feedbackable\":\"0\",\"feedback_order\":\"0\",\"push_notification\":\"1\",\"cron_notification_status\":\"1\",\"faculty_qualification\":null,\"faculty_order\":null,\"faculty_name\":null,\"faculty_image\":\"\",\"faculty_division\":null,\"faculty_designation_workplace_city\":null,\"faculty_bio\":null},{\"event_schedule_id\":\"43\",\"event_day_id\":\"2\",\"faculty_id\":\"17\",\"event_schedule_day\":\"Day 1\",\"event_schdule_image\":\"\",\"event_schedule_name\":\"AKI: Optimizing Individual and Group Outcomes\\t\",\"event_schedule_city\":\"c1\",\"event_schedule_description\":\"<p>AKI: Optimizing Individual and Group Outcomes&nbsp;&nbsp; &nbsp;</p>\\n\",\"is_event_schedule_questionable\":\"1\",\"event_schedule_abstract\":\"<p><span style=\\\"font-family:georgia,serif; font-size:14px\\\">AKI constitutes a complicating feature of many acute illnesses and represents a significant contributor to morbidity and mortality. AKI is also a prominent cause of CKD. This session delineates novel areas of basic science research that have potential clinical impact in the future. Summaries of current translational projects are presented in a hypothesis-driven format. New clinically important findings are also described and then measured against contemporary evidence-based standards of practice.</span></p>\\n\",\"event_schedule_start_time\":\"2018-03-03 19:40:00\",\"event_schedule_end_time\":\"2018-02-20 14:13:00\",\"event_expiry_day\":\"0\",\"status\":\"1\",\"event_schedule_modified_on\":\"2018-02-20 17:43:38\",\"event_schedule_created_on\":\"2018-02-20 17:43:38\",\"event_schedule_type\":\"1\",\"question_order\":\"2\",\"is_feedbackable\":\"1\",\"feedback_order\":\"2\",\"push_notification\":\"1\",\"cron_notification_status\":\"0\",\"faculty_qualification\":\"MD, FASN\",\"faculty_order\":\"3\",\"faculty_name\":\"Marcus T. Hale\",\"faculty_image\":\"http://images.example/asn2018/uploads/MARCUS.jpg\",\"faculty_division\":\"\",\"faculty_designation_workplace_city\":\"Associate Professor of Medicine, Harvard Medical School, Division of Nephrology at Beth Israel Deaconess Medical Center Boston, MA, US\",\"faculty_bio\":\"<p>Dr. Hale is an Associate Professor of Medicine at Harvard Medical School and staff physician in the Division of Nephrology at Beth Israel Deaconess Medical Center. His research is focused on molecular mechanisms underlying AKI and sepsis. His group described<br />\\nAngiopoietin-2 as a candidate marker and mediator of vascular leakage and adverse outcomes in sepsis. Further, they have shown that inhibition of Angiopoietin-2 ameliorates microvascular injury and AKI in models of sepsis. In more recent studies, the Hale laboratory has explored the molecular basis of tubule pathology in sepsis, implicating mitochondrial biogenesis as a novel pathway for recovery from AKI. Ongoing studies are examining the intersection of epithelial and endothelial signaling in the kidney and exploring mechanistic links between AKI, CKD, and aging. Dr. Hale graduated magna cum laude from Harvard with a degree in chemistry and received the Founder&rsquo;s Medal from Vanderbilt University School of Medicine. He completed post-graduate medical training at Beth Israel Deaconess Medical Center and Harvard Medical School. Dr. Hale has served as principal investigator on research grants<br />\\nfrom the National Institutes of Health, American Society of Nephrology, American Heart Association, and American Diabetes Association.</p>\\n\"},{" +
            "\"event_schedule_id\":\"44\",\"event_day_id\":\"2\",\"faculty_id\":null,\"event_schedule_day\":\"Day 1\",\"event_schdule_image\":\"\",\"event_schedule_name\":\"Q&amp;A with Audience\",\"event_schedule_city\":\"c1\",\"event_schedule_description\":\"<p>Q&amp;A with Audience</p>\\n\",\"is_event_schedule_questionable\":\"0\",\"event_schedule_abstract\":\"\",\"event_schedule_start_time\":\"2018-03-03 20:40:00\",\"event_schedule_end_time\":\"2018-03-03 20:50:00\",\"event_expiry_day\":\"0\",\"status\":\"1\",\"event_schedule_modified_on\":\"2018-02-14 20:57:10\",\"event_schedule_created_on\":\"2018-02-14 20:57:10\",\"event_schedule_type\":\"0\",\"question_order\":\"0\",\"is_feedbackable\":\"0\",\"feedback_order\":\"0\",\"push_notification\":\"0\",\"cron_notification_status\":\"0\",\"faculty_qualification\":null,\"faculty_order\":null,\"faculty_name\":null,\"faculty_image\":\"\",\"faculty_division\":null,\"faculty_designation_workplace_city\":null,\"faculty_bio\":null},{\"event_schedule_id\":\"16\",\"event_day_id\":\"2\",\"faculty_id\":null,\"event_schedule_day\":\"Day 1\",\"event_schdule_image\":\"\",\"event_schedule_name\":\"Dinner\",\"event_schedule_city\":\"c1\",\"event_schedule_description\":\"<p>TBD</p>\\n\",\"is_event_schedule_questionable\":\"0\",\"event_schedule_abstract\":\"\",\"event_schedule_start_time\":\"2018-03-03 20:50:00\",\"event_schedule_end_time\":\"2018-03-03 22:00:00\",\"event_expiry_day\":\"300\",\"status\":\"1\",\"event_schedule_modified_on\":\"2018-02-17 21:40:57\",\"event_schedule_created_on\":\"2018-02-17 21:40:57\",\"event_schedule_type\":\"0\",\"question_order\":\"0\",\"is_feedbackable\":\"0\",\"feedback_order\":\"0\",\"push_notification\":\"0\",\"cron_notification_status\":\"1\",\"faculty_qualification\":null,\"faculty_order\":null,\"faculty_name\":null,\"faculty_image\":\"\",\"faculty_division\":null,\"faculty_designation_workplace_city\":null,\"faculty_bio\":null}" +
            "]" +
            "}";


    // attachToRoot is false because the fragment manager attaches the returned view itself.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scheduleone, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so getView() already returns the inflated
        // layout by the time findViewsById uses it.
        super.onActivityCreated(savedInstanceState);

        if (SessionManager.getEventCityID(getActivity()).equals("c1")) {
            scheduleJSONArray = scheduleJSONArray1;
        }


        // A non-empty saved list takes priority. Only an empty one falls back to the bundled JSON,
        // so the source is always set before parsing.
        if(!SessionManager.getSchedule1List(getActivity()).equals("")){
            scheduleJSONArray = SessionManager.getSchedule1List(getActivity());
        }
        else {
            scheduleJSONArray = scheduleJSONArray1;
        }
        // Must come after the source is chosen, because findViewsById parses scheduleJSONArray
        // straight away.
        findViewsById();
    }

    // Looks up the list and progress views, creates the layout manager, then parses the current
    // scheduleJSONArray without any network access.
    public void findViewsById()
    {
        recycleView = (RecyclerView) getView().findViewById(R.id.recycleView);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
        // Creates a vertical list layout, the LinearLayoutManager default, using the activity as
        // context.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        loadOfflineFaculty(scheduleJSONArray);
    }

    // Parses a status/info JSON object into arrayList and binds it to the RecyclerView. Any
    // exception is logged, not thrown, and the progress bar is hidden at the end either way.
    public void loadOfflineFaculty(final String response)
    {

        try
        {
            // Malformed JSON throws here and jumps to the outer catch. No adapter is set in that
            // case, and only the progress bar is hidden.
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when status is missing or not numeric, which leads to the toast
            // branch.
            if (jsonObject.optInt("status") == 1)
            {
                // Overwrites the field with just the array text, which is parsed again on the next
                // line.
                scheduleJSONArray = jsonObject.getJSONArray("info").toString();

                JSONArray jsonArray = new JSONArray(scheduleJSONArray);
                // Counts the entries before the loop. It stays at this value even if a later entry
                // makes the loop throw.
                arrayLength = jsonArray.length();
                arrayList = new ArrayList<DayOneScheduleModal>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    DayOneScheduleModal dayOneSchedule = new DayOneScheduleModal();
                    // An element that is not an object makes getJSONObject throw. That ends the
                    // whole loop in the outer catch, so no list is bound.
                    JSONObject scheduleObj = jsonArray.getJSONObject(i);


                    // optString returns an empty string for a missing key, so absent fields become
                    // "" rather than null.
                    dayOneSchedule.setEventScheduleID(scheduleObj.optString("event_schedule_id"));
                    dayOneSchedule.setEventScheduleDay(scheduleObj.optString("event_schedule_day"));
                    dayOneSchedule.setEventScheduleName(scheduleObj.optString("event_schedule_name"));
                    dayOneSchedule.setEventScheduleCity(scheduleObj.optString("event_schedule_city"));
                    dayOneSchedule.setEventScheduleDescription(scheduleObj.optString("event_schedule_description"));
                    dayOneSchedule.setEventScheduleAbstract(scheduleObj.optString("event_schedule_abstract"));
                    dayOneSchedule.setEventScheduleType(scheduleObj.optString("event_schedule_type"));


                    // Splits on whitespace: a value with a date, a space and then a time gives the
                    // date as the first token and, for example, 18:15:00 as the second.
                    StringTokenizer st = new StringTokenizer(scheduleObj.optString("event_schedule_start_time"));
                    // Drops the date token. A value with fewer than two tokens makes nextToken
                    // throw NoSuchElementException. That exception is not caught by the
                    // ParseException handler, so it ends the whole load in the outer catch.
                    st.nextToken();
                    String time = st.nextToken();
                    // This first pass parses with the 12-hour hh pattern. The block further down
                    // re-parses the same token as HH:mm and overwrites the label whenever it
                    // succeeds, so this value survives only if that block fails.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm:ss");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
                    try {
                        Date d = sdf1.parse(time);
                        // The AM and PM markers come from the default locale, so the lowercase
                        // replacement changes them only in an English locale.
                        dayOneSchedule.setEventScheduleStartTime(sdf2.format(d).replace("AM", "am").replace("PM", "pm"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The end time goes through the same two passes as the start time. A missing
                    // time token here also ends the whole load.
                    st = new StringTokenizer(scheduleObj.optString("event_schedule_end_time"));
                    st.nextToken();
                    time = st.nextToken();
                    sdf1 = new SimpleDateFormat("hh:mm:ss");
                    sdf2 = new SimpleDateFormat("hh:mm a");
                    try {
                        Date d = sdf1.parse(time);
                        String dayofweek = (String) DateFormat.format("EEEE", d);
                        dayOneSchedule.setEventScheduleEndTime(sdf2.format(d).replace("AM", "am").replace("PM", "pm"));
                        dayOneSchedule.setEventScheduleWeek(dayofweek);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Runs after the first pass so its result replaces it. For example, 18:15:00
                    // is cut to 18:15, parsed as 24-hour time and shown as 06:15 pm.
                    try
                    {
                        // re-read the start time as 24-hour "HH:mm" and show it in 12-hour form
                        StringTokenizer st1 = new StringTokenizer(scheduleObj.optString("event_schedule_start_time"));
                        st1.nextToken();
                        String time1 = st1.nextToken();
                        // Keeps hours and minutes. A token shorter than five characters throws
                        // StringIndexOutOfBoundsException, which the catch below logs, leaving the
                        // first pass's label in place.
                        String pass24Hours = time1.substring(0, 5);
                        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                        Date date = parseFormat.parse(pass24Hours);
                        String time_in_12hours = displayFormat.format(date);
                        dayOneSchedule.setEventScheduleStartTime(time_in_12hours.replace("AM", "am").replace("PM", "pm"));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }


                    // Same re-parse for the end time. For example, 19:40:00 gives 19:40 and is
                    // shown as 07:40 pm.
                    try
                    {
                        // re-read the end time as 24-hour "HH:mm" and show it in 12-hour form
                        StringTokenizer st1 = new StringTokenizer(scheduleObj.optString("event_schedule_end_time"));
                        st1.nextToken();
                        String time1 = st1.nextToken();
                        String pass24Hours = time1.substring(0, 5);
                        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                        Date date = parseFormat.parse(pass24Hours);
                        String time_in_12hours = displayFormat.format(date);
                        dayOneSchedule.setEventScheduleEndTime(time_in_12hours.replace("AM", "am").replace("PM", "pm"));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Joins the session's city ID, "f" and faculty_order. For example, city c1
                    // with order 2 gives c1f2.
                    dayOneSchedule.setFacultyID(SessionManager.getEventCityID(getActivity()) +"f"+scheduleObj.optString("faculty_order"));
                    dayOneSchedule.setFacultyName(scheduleObj.optString("faculty_name"));
                    dayOneSchedule.setFacultyImage(scheduleObj.optString("faculty_image"));
                    dayOneSchedule.setFacultyQualification(scheduleObj.optString("faculty_qualification"));

                    // Offline, the flag only records whether the entry has an image URL: empty
                    // gives 0 and anything else gives 1. No download is started here.
                    if(scheduleObj.optString("faculty_image").equals(""))
                    {
                        dayOneSchedule.setIsInfoUpdated(0);
                    }
                    else
                    {
                        dayOneSchedule.setIsInfoUpdated(1);
                    }

                    // Since the list holds exactly i items at this point, inserting at index i
                    // appends.
                    arrayList.add(i, dayOneSchedule);
                }
            }
            else
            {
                // Shows the server's msg field. If msg is absent, optString makes this an empty
                // toast.
                Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
            }

            // Runs after either branch, so a failed status still binds a fresh adapter over the
            // unchanged arrayList. A failure here is logged separately and does not skip hiding
            // the progress bar.
            try {
                DayOneScheduleAdaptor eventListAdapter = new DayOneScheduleAdaptor(arrayList, getActivity());
                recycleView.setLayoutManager(linearLayoutManager);
                recycleView.setAdapter(eventListAdapter);
            }
            catch(Exception e)
            {
                // Logs with an empty tag. String.valueOf keeps a null message from throwing inside
                // the catch.
                Log.e("", String.valueOf(e.getMessage()));
            }

        } catch (Exception e) {

            Log.e("", String.valueOf(e.getMessage()));
        }

        // Reached after success or after either logged failure, because both catches swallow their
        // exception.
        progressBar.setVisibility(View.GONE);

    }




    // Posts the session's city ID and "Day 1" to the schedule endpoint. It parses the reply
    // exactly as the offline loader does and additionally starts an image download for each entry
    // flagged is_info_updated. It returns as soon as the request is queued.
    public void loadOnlineScheduleList()
    {
        String requestURL=Constaints.LoadScheduleList ;
        // Stays visible until either the response or the error listener hides it.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, requestURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    // As offline, malformed JSON skips the binding, and the catch at the end only
                    // logs it.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1)
                    {

                        // Replaces the cached text with the server's info array. Later reads of
                        // the field see the online data.
                        scheduleJSONArray = jsonObject.getJSONArray("info").toString();

                        JSONArray jsonArray = new JSONArray(scheduleJSONArray);
                        // Overwrites the shared count that the offline load set.
                        arrayLength = jsonArray.length();
                        // A new list, so the adapter bound by the offline load keeps its own list
                        // until the new adapter below replaces it.
                        arrayList = new ArrayList<>(jsonArray.length());

                        for(int i=0; i<jsonArray.length(); i++)
                        {
                            DayOneScheduleModal dayOneSchedule = new DayOneScheduleModal();
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            dayOneSchedule.setEventScheduleID(jsonObj.optString("event_schedule_id"));
                            dayOneSchedule.setEventScheduleDay(jsonObj.optString("event_schedule_day"));
                            dayOneSchedule.setEventScheduleName(jsonObj.optString("event_schedule_name"));
                            dayOneSchedule.setEventScheduleCity(jsonObj.optString("event_schedule_city"));
                            dayOneSchedule.setEventScheduleDescription(jsonObj.optString("event_schedule_description"));
                            dayOneSchedule.setEventScheduleAbstract(jsonObj.optString("event_schedule_abstract"));
                            dayOneSchedule.setEventScheduleType(jsonObj.optString("event_schedule_type"));

                            // The same whitespace split as offline. A missing time token here ends
                            // parsing for every remaining entry.
                            StringTokenizer st = new StringTokenizer(jsonObj.optString("event_schedule_start_time"));
                            st.nextToken();
                            String time = st.nextToken();
                            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm:ss");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
                            try {
                                Date d = sdf1.parse(time);
                                dayOneSchedule.setEventScheduleStartTime(sdf2.format(d).replace("AM", "am").replace("PM", "pm"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            st = new StringTokenizer(jsonObj.optString("event_schedule_end_time"));
                            st.nextToken();
                            time = st.nextToken();
                            sdf1 = new SimpleDateFormat("hh:mm:ss");
                            sdf2 = new SimpleDateFormat("hh:mm a");
                            try {
                                Date d = sdf1.parse(time);
                                String dayofweek = (String) DateFormat.format("EEEE", d);
                                dayOneSchedule.setEventScheduleEndTime(sdf2.format(d).replace("AM", "am").replace("PM", "pm"));
                                dayOneSchedule.setEventScheduleWeek(dayofweek);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            // Replaces the first-pass start label whenever the HH:mm parse
                            // succeeds, just as offline.
                            try
                            {
                                // re-read the start time as 24-hour "HH:mm" and show it in 12-hour
                                // form
                                StringTokenizer st1 = new StringTokenizer(jsonObj.optString("event_schedule_start_time"));
                                st1.nextToken();
                                String time1 = st1.nextToken();
                                String pass24Hours = time1.substring(0, 5);
                                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                                Date date = parseFormat.parse(pass24Hours);
                                String time_in_12hours = displayFormat.format(date);
                                dayOneSchedule.setEventScheduleStartTime(time_in_12hours.replace("AM", "am").replace("PM", "pm"));
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }


                            // Replaces the first-pass end label whenever the HH:mm parse succeeds.
                            try
                            {
                                // re-read the end time as 24-hour "HH:mm" and show it in 12-hour
                                // form
                                StringTokenizer st1 = new StringTokenizer(jsonObj.optString("event_schedule_end_time"));
                                st1.nextToken();
                                String time1 = st1.nextToken();
                                String pass24Hours = time1.substring(0, 5);
                                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                                Date date = parseFormat.parse(pass24Hours);
                                String time_in_12hours = displayFormat.format(date);
                                dayOneSchedule.setEventScheduleEndTime(time_in_12hours.replace("AM", "am").replace("PM", "pm"));
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            // Same ID shape as offline: the city ID from SessionManager, then "f"
                            // and the order.
                            dayOneSchedule.setFacultyID(SessionManager.getEventCityID(getActivity()) +"f"+jsonObj.optString("faculty_order"));
                            dayOneSchedule.setFacultyName(jsonObj.optString("faculty_name"));
                            dayOneSchedule.setFacultyImage(jsonObj.optString("faculty_image"));
                            dayOneSchedule.setFacultyQualification(jsonObj.optString("faculty_qualification"));

                            // optInt gives 0 when is_info_updated is missing or not a number, so
                            // only a positive value starts a download.
                            if (jsonObj.optInt("is_info_updated") > 0)
                            {
                                // Flagged so the adapter shows getFacultyImage rather than the
                                // bundled portrait: the remote URL until the download is saved.
                                dayOneSchedule.setIsInfoUpdated(1);
                                // Network access on the main thread throws, so the download runs on
                                // its own thread and a failure there loses only this image.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Start as null so the finally block closes only the
                                        // streams that were actually opened.
                                        InputStream input = null;
                                        OutputStream output = null;
                                        try {
                                            // An empty or malformed faculty_image throws here. The
                                            // catch below logs it, and the entry keeps its remote
                                            // URL.
                                            URL url = new URL(jsonObj.optString("faculty_image"));
                                            URLConnection conection = url.openConnection();
                                            // Opens the connection before the stream is read.
                                            // Network errors here are caught below.
                                            conection.connect();
                                            // download the file
                                            input = new BufferedInputStream(conection.getInputStream(), 8192);
                                            Log.e("OfflineUrl", jsonObj.optString("faculty_image"));

                                            jsonObj.optString("faculty_image").split(".jpg");
                                            String path = "";

                                            // The local name is faculty_city with the characters -
                                            // + . ^ : , / removed, then "f", then faculty_order,
                                            // e.g. "c-1" with order 1 gives
                                            // ".../ADAFiles/c1f1.jpg", so Day 2's entries never
                                            // write over another speaker's file. Without
                                            // faculty_city the name is just "f1.jpg".
                                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ADAFiles/" + jsonObj.optString("faculty_city").replaceAll("[-+.^:,/]","")+ "f"+jsonObj.optString("faculty_order") + ".jpg";

                                            Log.e("Downloading To SD CARD", path);
                                            // The same name is produced for every entry that
                                            // shares faculty_city and faculty_order, so each such
                                            // download writes the same file.
                                            File file = new File(path);
                                            try {
                                                // The ADAFiles directory must already exist;
                                                // otherwise this IOException is only logged, the
                                                // FileOutputStream below throws, and this image is
                                                // not saved.
                                                file.createNewFile();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                            // Opening a FileOutputStream on an existing file
                                            // truncates it, so a later download replaces an
                                            // earlier copy instead of appending to it.
                                            output = new FileOutputStream(file);
                                            byte data[] = new byte[1024];
                                            int count;
                                            // Copies until read returns -1 at end of stream,
                                            // writing only the count bytes each read filled.
                                            while ((count = input.read(data)) != -1) {
                                                output.write(data, 0, count);
                                            }
                                            // Flushes and closes here on success. The finally
                                            // block also closes both streams for the failure
                                            // paths.
                                            output.flush();
                                            output.close();
                                            input.close();

                                            // The saved file, as the file:// URI the image loader
                                            // reads, replaces the URL so the adapter shows it from
                                            // the next bind.
                                            dayOneSchedule.setFacultyImage("file://" + path);
                                        } catch (Exception e) {
                                            // Any failure before the swap above leaves the entry
                                            // pointing at its remote URL, and a partly written
                                            // file may remain at the path.
                                            e.printStackTrace();
                                        } finally {
                                            // Closes what a failed download or copy left open.
                                            try {
                                                if (output != null) output.close();
                                                if (input != null) input.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).start();
                            }
                            else
                            {
                                // Entries without the flag keep the remote URL and start no
                                // background work.
                                dayOneSchedule.setFacultyImage(jsonObj.optString("faculty_image"));
                            }

                            // Appends the entry, since index i equals the current size. Downloads
                            // started above may update it after it is in the list.
                            arrayList.add(i, dayOneSchedule);
                        }

                    }
                    else
                    {
                        // Shown when the server's status is not 1. The binding below still runs
                        // with whatever arrayList already holds.
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                    }

                    // Rebinds a new adapter over the freshly built list, replacing the one the
                    // offline load set.
                    try {
                        DayOneScheduleAdaptor eventListAdapter = new DayOneScheduleAdaptor(arrayList, getActivity());
                        recycleView.setLayoutManager(linearLayoutManager);
                        recycleView.setAdapter(eventListAdapter);
                    }
                    catch(Exception e)
                    {

                        // Adapter or view failures are logged, and the progress bar is still
                        // hidden below.
                        Log.e("", String.valueOf(e.getMessage()));
                    }
                }
                catch (Exception e)
                {
                    Log.e("", String.valueOf(e.getMessage()));
                }

                // Hidden on every outcome of the response handler, because both catches swallow
                // their exception.
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String,String>();


                // The same city ID that feeds the faculty IDs built from the reply.
                params.put("city_id",SessionManager.getEventCityID(getActivity()));
                // Always asks for the first day's sessions, matching the Day 1 list this fragment
                // shows.
                params.put("day","Day 1");

                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };

        // The queue is created on the first call and reused by later ones.
        if (rQueue == null) {
            // Uses the application context, so the static queue does not keep this fragment's
            // activity alive after it is gone.
            rQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // A 30000 ms timeout. With Volley's default of one retry and a backoff multiplier of 1,
        // the retry waits 30000 + 30000 × 1 = 60000 ms before it gives up.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queues the request and returns at once. The results arrive later through the listeners
        // above.
        rQueue.add(request);
    }
}
