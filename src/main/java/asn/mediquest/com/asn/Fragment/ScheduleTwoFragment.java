/*
 * Shows one day's schedule as a vertical list. JSON text with a status flag and an info array
 * becomes DayTwoScheduleModal rows with 12-hour clock times, which go to DayTwoScheduleAdaptor in
 * a RecyclerView. On start, onActivityCreated picks the session-stored text or the embedded
 * sample. findViewsById then binds the views and runs loadOfflineFaculty on the main thread.
 * loadOnlineScheduleList posts the city and "Day 2" through a shared Volley queue and parses the
 * response the same way; it also saves flagged faculty images to external storage on background
 * threads. Both paths share scheduleJSONArray, arrayList and the static arrayLength, and both need
 * the views bound first.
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

import asn.mediquest.com.asn.Adaptor.DayTwoScheduleAdaptor;
import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.DayTwoScheduleModal;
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
 * Lifecycle order matters: onCreateView inflates the layout, and onActivityCreated then chooses
 * the data and loads it. Each loader touches progressBar and recycleView, so neither loader may
 * run before findViewsById has filled those fields. Otherwise the loader fails with a
 * NullPointerException, which the offline path does not catch for progressBar.
 */
public class ScheduleTwoFragment extends Fragment {


    /**
     * Filled by findViewsById. Each load gives it a brand new adapter instead of updating an
     * existing one, so the rows always match the last parse that reached setAdapter.
     */
    RecyclerView recycleView;
    /**
     * Public and set in findViewsById. Only loadOnlineScheduleList makes it visible; the end of
     * every offline load, online response and online error hides it again.
     */
    public ProgressBar progressBar;
    /**
     * Created once per findViewsById call and passed to setLayoutManager on every load. With the
     * default constructor it lays rows out vertically.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * A status-1 parse replaces this list with a new one. When the status is not 1, the adapter
     * gets whatever list is here already, which is this empty initial list if nothing has parsed
     * yet.
     */
    List<DayTwoScheduleModal> arrayList=new ArrayList<>();
    /**
     * Starts empty and holds the full wrapper text ({status, info, msg}) when a load begins. After
     * a status-1 parse it holds only the info array text. In that array shape it no longer parses
     * as the JSON object that loadOfflineFaculty expects.
     */
    String scheduleJSONArray="";
    /**
     * Embedded schedule in the same shape the server path reads: status 1 and an info array using
     * every key the parsers read. Entries without a speaker carry JSON nulls in the faculty fields
     * and an empty faculty_image, so the offline parse sets their info flag to 0. Only the clock
     * part of each start and end timestamp is used, so the dates in these strings never reach the
     * rows. The event_start_date and event_end_date keys are not read by any code in this file.
     */
    String scheduleJSONArray1  = "{\n" +
            "  \"status\": 1,\n" +
            "  \"event_start_date\": \"16th Feb\",\n" +
            "  \"event_end_date\": \"17th Feb\",\n" +
            "  \"info\": [\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"45\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": \"14\",\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Transplantation: Update on Current Science and Clinical Practice\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>Transplantation: Update on Current Science and Clinical Practice</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"1\",\n" +
            "      \"event_schedule_abstract\": \"<p>This session enumerates the treatment and management of the complications of kidney transplantation, modalities of immunosuppressive therapies, and new findings regarding the pathobiology of allograft rejection. The results of new clinical trials involving current and future medical treatments are described and critically reviewed. Finally, preliminary data from late-breaking research studies are reviewed.</p>\\n\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 09:30:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-02-20 14:15:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-20 17:50:40\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-20 17:50:40\",\n" +
            "      \"event_schedule_type\": \"1\",\n" +
            "      \"question_order\": \"3\",\n" +
            "      \"is_feedbackable\": \"1\",\n" +
            "      \"feedback_order\": \"3\",\n" +
            "      \"push_notification\": \"1\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": \"MD, FASN\",\n" +
            "      \"faculty_order\": \"4\",\n" +
            "      \"faculty_name\": \"Laura K. Fenwick\",\n" +
            "      \"faculty_image\": \"http://media.example/asn2018/uploads/LAURA.jpg\",\n" +
            "      \"faculty_division\": \"\",\n" +
            "      \"faculty_designation_workplace_city\": \"Assistant Professor, University of North Carolina  Chapel Hill, NC, US\",\n" +
            "      \"faculty_bio\": \"<p>Dr. Fenwick is an Assistant Professor at the University of North Carolina in Chapel Hill. She graduated cum laude with her<br />\\nmedical degree from the University of Texas Medical Branch in Galveston. Dr. Fenwick has a research interest in recurrent glomerular disease following renal transplant. She is also passionate about women&#39;s health, particularly in the setting of kidney transplant. She is a member of the American Society of Nephrology and Women in Nephrology. She has served on the Executive Committee of the American Society of Transplantation&rsquo;s Women&rsquo;s Health Community of Practice and ASN&rsquo;s Postgraduate Education Committee.</p>\\n\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"46\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": null,\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Q&amp;A with Audience\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>TBA</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"0\",\n" +
            "      \"event_schedule_abstract\": \"\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 10:30:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-03-04 10:40:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-14 19:26:51\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-14 19:26:51\",\n" +
            "      \"event_schedule_type\": \"0\",\n" +
            "      \"question_order\": \"0\",\n" +
            "      \"is_feedbackable\": \"0\",\n" +
            "      \"feedback_order\": \"0\",\n" +
            "      \"push_notification\": \"0\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": null,\n" +
            "      \"faculty_order\": null,\n" +
            "      \"faculty_name\": null,\n" +
            "      \"faculty_image\": \"\",\n" +
            "      \"faculty_division\": null,\n" +
            "      \"faculty_designation_workplace_city\": null,\n" +
            "      \"faculty_bio\": null\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"47\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": \"12\",\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Update of Clinical Trials and Putting New Guidelines into Practice\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>Update of Clinical Trials and Putting New Guidelines into Practice</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"1\",\n" +
            "      \"event_schedule_abstract\": \"<p>Hypertension occurs in the overwhelming majority of cases of CKD, and it represents both cause and consequence of CKD. In this session, mechanistic explanations of high blood pressure are described and presented as the background for emerging therapies. Epidemiological trends in hypertension are reviewed with preliminary results from ongoing clinical trials in CKD and ESRD. Trends in management of hypertension in association with proteinuria, especially that of combination therapies, are critically reviewed. Lastly, new findings regarding pathogenesis and therapy of secondary hypertension and renovascular hypertension are discussed.</p>\\n\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 10:40:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-02-20 14:18:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-20 17:54:58\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-20 17:54:58\",\n" +
            "      \"event_schedule_type\": \"1\",\n" +
            "      \"question_order\": \"4\",\n" +
            "      \"is_feedbackable\": \"1\",\n" +
            "      \"feedback_order\": \"4\",\n" +
            "      \"push_notification\": \"1\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": \"MD\",\n" +
            "      \"faculty_order\": \"5\",\n" +
            "      \"faculty_name\": \"Helen R. Marsh\",\n" +
            "      \"faculty_image\": \"http://media.example/asn2018/uploads/HELEN.jpg\",\n" +
            "      \"faculty_division\": \"\",\n" +
            "      \"faculty_designation_workplace_city\": \"Professor of Medicine Director, Clinical Hypertension Program University of Pennsylvania Philadelphia, PA, US\",\n" +
            "      \"faculty_bio\": \"<p>Dr. Marsh is a Professor of Medicine at the University of Pennsylvania. She graduated medical school at the University of the Witwatersrand in Johannesburg, South Africa. She completed her internal medicine residency at Einstein Medical Center in Philadelphia and her nephrology fellowship at the University of Pennsylvania.She is a nephrologist and is the director of the Clinical<br />\\nHypertension Program at Penn. She has an interest in complex hypertension and adrenal hypertension and is the Director of the Neuroendocrine Tumor Program at Penn with a focus on the treatment and management of pheochromocytomas. She also has a research interest in alternative methods of treating hypertension and completed a NIH grant studying the effects of yoga on hypertension. She was also an investigator in the NIH funded SPRINT study and is an investigator on the CRIC study and the ongoing renal denervation studies (Symplicity HTN-3 and SPYRAL ON MED/OFF MED). She is also the Associate Editor of the ASN NephSAP Hypertension section.</p>\\n\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"48\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": null,\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Q&amp;A with Audience\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>TBA</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"0\",\n" +
            "      \"event_schedule_abstract\": \"\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 11:40:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-03-04 11:50:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-14 19:29:04\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-14 19:29:04\",\n" +
            "      \"event_schedule_type\": \"0\",\n" +
            "      \"question_order\": \"0\",\n" +
            "      \"is_feedbackable\": \"0\",\n" +
            "      \"feedback_order\": \"0\",\n" +
            "      \"push_notification\": \"0\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": null,\n" +
            "      \"faculty_order\": null,\n" +
            "      \"faculty_name\": null,\n" +
            "      \"faculty_image\": \"\",\n" +
            "      \"faculty_division\": null,\n" +
            "      \"faculty_designation_workplace_city\": null,\n" +
            "      \"faculty_bio\": null\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"49\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": \"11\",\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"New Insights into the Diagnosis and Management of Glomerular Diseases\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>New Insights into the Diagnosis and Management of Glomerular Diseases</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"1\",\n" +
            "      \"event_schedule_abstract\": \"<p>The session devoted to glomerular diseases reviews the most &ldquo;significant&rdquo; new information in the areas of primary and secondary glomerular disease, vasculitis, and thrombotic microangiopathies. In particular, an emphasis is placed on unpublished material involving clinical (human) studies presented as oral communications, posters, science symposia, and clinical conferences during the previous year&rsquo;s Kidney Week.</p>\\n\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 11:50:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-02-20 14:25:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-20 17:57:18\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-20 17:57:18\",\n" +
            "      \"event_schedule_type\": \"1\",\n" +
            "      \"question_order\": \"5\",\n" +
            "      \"is_feedbackable\": \"1\",\n" +
            "      \"feedback_order\": \"5\",\n" +
            "      \"push_notification\": \"1\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": \"MD, MPH\",\n" +
            "      \"faculty_order\": \"6\",\n" +
            "      \"faculty_name\": \"Peter J. Holloway\",\n" +
            "      \"faculty_image\": \"http://media.example/asn2018/uploads/PETER.jpg\",\n" +
            "      \"faculty_division\": \"\",\n" +
            "      \"faculty_designation_workplace_city\": \"Assistant Professor of Medicine  Director, Clinical Research, Division of Nephrology Columbia University Medical Center New York, NY, US\",\n" +
            "      \"faculty_bio\": \"<p>Dr. Holloway is an Assistant Professor of Medicine at Columbia University Medical Center, where he is Director of Clinical Research for the Division of Nephrology. He has published over 100 peer-reviewed articles on kidney disease. His research and clinical programs<br />\\ncenter on glomerular diseases, and he currently serves as principal or co-investigator on clinical trials for IgA nephropathy, membranous nephropathy, ANCA-associated glomerulonephritis, C3 glomerulopathy, and focal segmental glomerulosclerosis.</p>\\n\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"50\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": null,\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Q&amp;A with Audience\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>TBA</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"0\",\n" +
            "      \"event_schedule_abstract\": \"\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 12:50:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-03-04 13:00:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-14 19:30:55\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-14 19:30:55\",\n" +
            "      \"event_schedule_type\": \"0\",\n" +
            "      \"question_order\": \"0\",\n" +
            "      \"is_feedbackable\": \"0\",\n" +
            "      \"feedback_order\": \"0\",\n" +
            "      \"push_notification\": \"0\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": null,\n" +
            "      \"faculty_order\": null,\n" +
            "      \"faculty_name\": null,\n" +
            "      \"faculty_image\": \"\",\n" +
            "      \"faculty_division\": null,\n" +
            "      \"faculty_designation_workplace_city\": null,\n" +
            "      \"faculty_bio\": null\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"51\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": null,\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Lunch Break\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>TBD</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"0\",\n" +
            "      \"event_schedule_abstract\": \"\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 13:00:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-03-04 14:00:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-14 19:31:47\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-14 19:31:47\",\n" +
            "      \"event_schedule_type\": \"0\",\n" +
            "      \"question_order\": \"0\",\n" +
            "      \"is_feedbackable\": \"0\",\n" +
            "      \"feedback_order\": \"0\",\n" +
            "      \"push_notification\": \"0\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": null,\n" +
            "      \"faculty_order\": null,\n" +
            "      \"faculty_name\": null,\n" +
            "      \"faculty_image\": \"\",\n" +
            "      \"faculty_division\": null,\n" +
            "      \"faculty_designation_workplace_city\": null,\n" +
            "      \"faculty_bio\": null\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"52\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": \"15\",\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"ESRD: Balancing Perspectives\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p><span style=\\\"font-size:13px\\\">ESRD: Balancing Perspectives</span></p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"1\",\n" +
            "      \"event_schedule_abstract\": \"<p><span style=\\\"font-family:georgia,serif; font-size:14px\\\">This session highlights new information regarding techniques in dialysis, ESRD complications, and ESRD treatments. The anemia of CKD and CKD-MBD are discussed in association with best practice treatment, along the continuum of CKD. Novel medical preventive strategies are presented along with dialytic techniques.</span></p>\\n\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 14:00:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-02-20 14:29:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-20 18:00:06\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-20 18:00:06\",\n" +
            "      \"event_schedule_type\": \"1\",\n" +
            "      \"question_order\": \"6\",\n" +
            "      \"is_feedbackable\": \"1\",\n" +
            "      \"feedback_order\": \"6\",\n" +
            "      \"push_notification\": \"1\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": \"MD, FASN\",\n" +
            "      \"faculty_order\": \"7\",\n" +
            "      \"faculty_name\": \"Ravi T. Kellan\",\n" +
            "      \"faculty_image\": \"http://media.example/asn2018/uploads/RAVI.jpg\",\n" +
            "      \"faculty_division\": \"\",\n" +
            "      \"faculty_designation_workplace_city\": \"Assistant Professor of Medicine, University of Ottawa School of Epidemiology and Public Health Scientist, Ottawa Hospital Research Institute Institute for Clinical Evaluative Sciences Ottawa, ON, Canada\",\n" +
            "      \"faculty_bio\": \"<p>Dr. Kellan is an Assistant Professor of Medicine at the University of Ottawa with cross appointment at the School of Epidemiology and Public Health, Scientist at the Ottawa Hospital Research Institute and the Institute for Clinical Evaluative Sciences, Deputy Editor-in-Chief and founder of the Canadian Journal of Kidney Health and Disease, and holds the Jindal Research Chair for the Prevention of Kidney Disease. He completed his undergraduate (BSc) at Carleton and Lancaster University (UK) followed by medical school, internal<br />\\nmedicine and nephrology residency training at the University of Toronto. He began his career as a clinical nephrologist at the St Boniface Hospital in Winnipeg, Manitoba, gradually developing an interest in research and clinical epidemiology and in 2013 became a clinician scientist. He completed his Masters in Science in Epidemiology at the University of Ottawa. More recently, he became the scientific director of the Canadian Centre for Advanced Analytics in Dialysis (CAN-AD), a Dialysis Outcomes and Practice Patterns (DOPPS) country investigator, and a member of the Canadian Organ Replacement Registry (CORR) Board of Directors.</p>\\n\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"53\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": null,\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Q&amp;A with Audience\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>Q&amp;A with Audience</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"0\",\n" +
            "      \"event_schedule_abstract\": \"\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 15:00:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-03-04 15:10:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-14 19:33:50\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-14 19:33:50\",\n" +
            "      \"event_schedule_type\": \"0\",\n" +
            "      \"question_order\": \"0\",\n" +
            "      \"is_feedbackable\": \"0\",\n" +
            "      \"feedback_order\": \"0\",\n" +
            "      \"push_notification\": \"0\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": null,\n" +
            "      \"faculty_order\": null,\n" +
            "      \"faculty_name\": null,\n" +
            "      \"faculty_image\": \"\",\n" +
            "      \"faculty_division\": null,\n" +
            "      \"faculty_designation_workplace_city\": null,\n" +
            "      \"faculty_bio\": null\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"54\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": null,\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Panel Discussion\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p><span style=\\\"font-size:13px\\\">Panel Discussion</span></p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"0\",\n" +
            "      \"event_schedule_abstract\": \"\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 15:10:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-02-20 12:25:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-21 12:05:54\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-21 12:05:54\",\n" +
            "      \"event_schedule_type\": \"0\",\n" +
            "      \"question_order\": \"0\",\n" +
            "      \"is_feedbackable\": \"1\",\n" +
            "      \"feedback_order\": \"7\",\n" +
            "      \"push_notification\": \"1\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": null,\n" +
            "      \"faculty_order\": null,\n" +
            "      \"faculty_name\": null,\n" +
            "      \"faculty_image\": \"\",\n" +
            "      \"faculty_division\": null,\n" +
            "      \"faculty_designation_workplace_city\": null,\n" +
            "      \"faculty_bio\": null\n" +
            "    },\n" +
            "    {\n" +
            "      \"event_schedule_id\": \"55\",\n" +
            "      \"event_day_id\": \"3\",\n" +
            "      \"faculty_id\": null,\n" +
            "      \"event_schedule_day\": \"Day 2\",\n" +
            "      \"event_schdule_image\": \"\",\n" +
            "      \"event_schedule_name\": \"Closing\",\n" +
            "      \"event_schedule_city\": \"c1\",\n" +
            "      \"event_schedule_description\": \"<p>TBD</p>\\n\",\n" +
            "      \"is_event_schedule_questionable\": \"0\",\n" +
            "      \"event_schedule_abstract\": \"\",\n" +
            "      \"event_schedule_start_time\": \"2018-03-04 16:10:00\",\n" +
            "      \"event_schedule_end_time\": \"2018-03-04 16:20:00\",\n" +
            "      \"event_expiry_day\": \"0\",\n" +
            "      \"status\": \"1\",\n" +
            "      \"event_schedule_modified_on\": \"2018-02-14 19:35:38\",\n" +
            "      \"event_schedule_created_on\": \"2018-02-14 19:35:38\",\n" +
            "      \"event_schedule_type\": \"0\",\n" +
            "      \"question_order\": \"0\",\n" +
            "      \"is_feedbackable\": \"0\",\n" +
            "      \"feedback_order\": \"0\",\n" +
            "      \"push_notification\": \"0\",\n" +
            "      \"cron_notification_status\": \"0\",\n" +
            "      \"faculty_qualification\": null,\n" +
            "      \"faculty_order\": null,\n" +
            "      \"faculty_name\": null,\n" +
            "      \"faculty_image\": \"\",\n" +
            "      \"faculty_division\": null,\n" +
            "      \"faculty_designation_workplace_city\": null,\n" +
            "      \"faculty_bio\": null\n" +
            "    }\n" +
            "  ]\n" +
            "}";
    /**
     * Static, so it holds the entry count of the most recent status-1 parse across all instances
     * of this fragment. A load that fails, or whose status is not 1, leaves the previous count in
     * place.
     */
    public static int arrayLength;
    /**
     * Static, so one queue and its threads serve every online load of every instance.
     */
    static RequestQueue requestQueue;

    /**
     * Only inflates. The views are looked up later in findViewsById, once getView() can return
     * this root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_scheduletwo, container, false);
        return rootView;

    }

    /**
     * Runs after onCreateView has returned the root view, so getView() is non-null for the lookups
     * made from here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The superclass call comes first so the fragment's base state is restored before the
        // views are used.
        super.onActivityCreated(savedInstanceState);

        if(SessionManager.getEventCityID(getActivity()).equals("c1")) {
            scheduleJSONArray = scheduleJSONArray1;
        }

        // A non-empty stored list wins; an empty string falls back to the embedded sample. For
        // example, with nothing stored the sample's entries are shown. The stored text must be in
        // the wrapper shape, with status and info, for the parse to produce rows.
        if (!SessionManager.getSchedule2List(getActivity()).equals("")){
            scheduleJSONArray = SessionManager.getSchedule2List(getActivity());
        }else{
            scheduleJSONArray = scheduleJSONArray1;
        }

        // Must come after scheduleJSONArray is chosen, because findViewsById immediately parses
        // that field.
        findViewsById();
    }

    /**
     * Binds the list, progress bar and layout manager, then loads synchronously. Calling it again
     * after a successful parse fails: the field then holds only an array, and the failure is
     * logged by loadOfflineFaculty's catch with no list shown.
     */
    public void findViewsById() {

        // getView() is only valid between onCreateView and onDestroyView; outside that window it
        // returns null and these casts throw.
        recycleView = (RecyclerView) getView().findViewById(R.id.recycleView);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
        // The Activity context is passed; the manager is kept in a field for every later
        // setLayoutManager call.
        linearLayoutManager = new LinearLayoutManager(getActivity());

        // Runs on the main thread before this method returns, so the list is populated before the
        // first layout pass that follows.
        loadOfflineFaculty(scheduleJSONArray);
    }

    /**
     * Parses wrapper text of the form {status, info[], msg}. With status 1 it builds one row per
     * info entry, in array order. With any other status it shows msg in a toast. In both cases a
     * new adapter is then set from arrayList. Any exception in parsing ends the method early
     * without setting an adapter. The progress bar is hidden afterwards in every case.
     */
    public void loadOfflineFaculty(String responseJson) {
        try {
            // Text that is not a JSON object, including array text, throws JSONException here and
            // goes straight to the outer catch.
            JSONObject jObject = new JSONObject(responseJson);
            // optInt returns 0 for a missing or non-numeric status, which takes the else branch.
            // Android's org.json also turns the string "1" into 1.
            int status = jObject.optInt("status");
            String folderName = "ADAFiles";
            // The folder on external storage is created on every call, before any branch. mkdirs
            // returns false when the folder exists or cannot be created, and that result is
            // ignored.
            String ADAFilesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
            File fileCopy = new File(ADAFilesPath);
            // Nothing in the offline path writes into this folder; it only ensures the folder
            // exists.
            fileCopy.mkdirs();

            if (status == 1) {
                // Writing the array back to text and parsing it again gives the loop its own
                // array. It also leaves the array text in the field. A missing info key throws
                // here and goes to the outer catch.
                scheduleJSONArray = jObject.getJSONArray("info").toString();
                JSONArray jsonArray = new JSONArray(scheduleJSONArray);
                // Set before the loop, so a later exception in the loop leaves the full count here
                // even though no adapter is set.
                arrayLength = jsonArray.length();
                // The capacity is only a size hint; the list still starts with zero elements.
                arrayList = new ArrayList<DayTwoScheduleModal>(jsonArray.length());
                for (int k = 0; k < jsonArray.length(); k++) {
                    DayTwoScheduleModal dayTwoScheduleModal = new DayTwoScheduleModal();
                    // getJSONObject throws if an element is not an object, which abandons the
                    // whole list through the outer catch.
                    JSONObject jobj = jsonArray.getJSONObject(k);

                    // optString returns "" for a missing key. For a JSON null value, Android's
                    // org.json returns the text "null", so a null field shows as that word.
                    dayTwoScheduleModal.setEventScheduleID(jobj.optString("event_schedule_id"));
                    dayTwoScheduleModal.setEventScheduleDay(jobj.optString("event_schedule_day"));
                    dayTwoScheduleModal.setEventScheduleName(jobj.optString("event_schedule_name"));
                    dayTwoScheduleModal.setEventScheduleCity(jobj.optString("event_schedule_city"));
                    dayTwoScheduleModal.setEventScheduleDescription(jobj.optString("event_schedule_description"));
                    dayTwoScheduleModal.setEventScheduleAbstract(jobj.optString("event_schedule_abstract"));
                    dayTwoScheduleModal.setEventScheduleType(jobj.optString("event_schedule_type"));

                    // Splits on whitespace: a value of a date token, a space, then 09:30:00 yields
                    // the date first, which is discarded, then "09:30:00". This call is outside
                    // any inner try, so an empty value or one with no space throws
                    // NoSuchElementException and abandons the whole list.
                    StringTokenizer timeStamp = new StringTokenizer(jobj.optString("event_schedule_start_time"));
                    timeStamp.nextToken();
                    String time = timeStamp.nextToken();

                    // "hh" is the 12-hour field. This first pass is replaced by the HH:mm block
                    // further down whenever that block succeeds, so its value only remains if that
                    // later block fails.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
                    SimpleDateFormat stf = new SimpleDateFormat("hh:mm a");
                    try {
                        // Example: "09:30:00" becomes "09:30 am". AM/PM markers come from the
                        // default locale, and the replace calls only lower-case the English ones.
                        String ret = stf.format(sdf.parse(time)).replace("AM", "am").replace("PM", "pm");
                        dayTwoScheduleModal.setEventScheduleStartTime(ret);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    // The end time is tokenized the same way, with the same rule: a value lacking
                    // a second token abandons the whole list.
                    StringTokenizer timeStamp1 = new StringTokenizer(jobj.optString("event_schedule_end_time"));
                    timeStamp1.nextToken();
                    String time1 = timeStamp1.nextToken();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm:ss");
                    SimpleDateFormat stf1 = new SimpleDateFormat("hh:mm a");
                    try {
                        // tym holds only a clock time, since the date token was dropped by the
                        // tokenizer.
                        Date tym = sdf1.parse(time1);
                        String ret = stf1.format(tym).replace("AM", "am").replace("PM", "pm");
                        // format day of the week
                        String dayOfTheWeek = (String) DateFormat.format("EEEE", tym);
                        // Like the start time, this value is overwritten by the HH:mm end-time
                        // block when that block succeeds.
                        dayTwoScheduleModal.setEventScheduleEndTime(ret);
                        dayTwoScheduleModal.setEventScheduleWeek(dayOfTheWeek);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    // Second pass that reads the 24-hour clock explicitly from the first five
                    // characters. Example: "14:00:00" gives "14:00", which parses as HH:mm and
                    // formats as "02:00 pm". The broad catch swallows a short token, which throws
                    // StringIndexOutOfBoundsException, or a parse error, and keeps the earlier
                    // value.
                    try {
                        StringTokenizer st;
                        st = new StringTokenizer(jobj.optString("event_schedule_start_time"));
                        st.nextToken();
                        // The tokenizer here is inside the try, so a malformed value only skips
                        // this override instead of abandoning the list.
                        String timeStamp2 = st.nextToken().substring(0, 5);

                        SimpleDateFormat inFormat1 = new SimpleDateFormat("HH:mm");
                        // Reuses the sdf variable for the output pattern; the input pattern is the
                        // new inFormat1.
                        sdf = new SimpleDateFormat("hh:mm a");
                        Date date = inFormat1.parse(timeStamp2);
                        String goal = sdf.format(date);

                        // Replaces the start time set by the first pass.
                        dayTwoScheduleModal.setEventScheduleStartTime(goal.replace("AM", "am").replace("PM", "pm"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Same override for the end time. Example: "10:40:00" becomes "10:40 am". The
                    // weekday set earlier is kept.
                    try {
                        StringTokenizer st = new StringTokenizer(jobj.optString("event_schedule_end_time"));
                        st.nextToken();
                        String timeStamp2 = st.nextToken().substring(0, 5);

                        SimpleDateFormat inFormat1 = new SimpleDateFormat("HH:mm");
                        sdf = new SimpleDateFormat("hh:mm a");
                        Date date = inFormat1.parse(timeStamp2);
                        String goal = sdf.format(date);

                        // Replaces the end time set by the first pass.
                        dayTwoScheduleModal.setEventScheduleEndTime(goal.replace("AM", "am").replace("PM", "pm"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Built as the session city, then "f", then faculty_order. Example: city "c1"
                    // and order "4" give "c1f4". An entry whose order is JSON null gives
                    // "c1fnull".
                    dayTwoScheduleModal.setFacultyID(SessionManager.getEventCityID(getActivity()) + "f" + jobj.optString("faculty_order"));
                    dayTwoScheduleModal.setFacultyName(jobj.optString("faculty_name"));
                    // For entries without a speaker this is the empty string from the sample,
                    // which the flag check below relies on.
                    dayTwoScheduleModal.setFacultyImage(jobj.optString("faculty_image"));
                    dayTwoScheduleModal.setFacultyQualification(jobj.optString("faculty_qualification"));

                    // Info counts as updated only when a faculty image is present
                    if (jobj.optString("faculty_image").equals("")) {
                        // Only an empty faculty_image gives 0, as with the break and Q&A entries
                        // in the sample. A JSON null image reads as the text "null" and therefore
                        // counts as present.
                        dayTwoScheduleModal.setIsInfoUpdated(0);
                    } else {
                        dayTwoScheduleModal.setIsInfoUpdated(1);
                    }

                    // k always equals the current size here, so add(k, …) appends and the rows
                    // keep the array's order.
                    arrayList.add(k, dayTwoScheduleModal);
                }
            } else {
                // A missing msg gives "", so the toast is shown with no text.
                String msg = jObject.optString("msg");
                // If the fragment is detached, getActivity() is null and this throws. The outer
                // catch then skips the adapter below.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

            }

            // A new adapter on each load replaces whatever rows were shown before.
            DayTwoScheduleAdaptor adp = new DayTwoScheduleAdaptor(arrayList, getActivity());
            recycleView.setLayoutManager(linearLayoutManager);
            recycleView.setAdapter(adp);
        } catch (Exception e) {
            // The log tag is empty. String.valueOf keeps a null exception message from failing the
            // log call.
            Log.e("", String.valueOf(e.getMessage()));
        }
        // Outside the try, so the bar is hidden after success, after a non-1 status and after a
        // parse failure alike.
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Asynchronous: the method returns once the request is queued, and the listeners below run
     * later on the main thread. findViewsById must have run before, since progressBar and
     * recycleView are used here and in the callbacks. The fragment must also be attached when this
     * is called, because getActivity() is used for the queue and the parameters.
     */
    public void loadOnlineScheduleList() {

        String requestURL = Constaints.LoadScheduleList;

        // Shown before the request is queued; both the success listener and the error listener
        // hide it.
        progressBar.setVisibility(View.VISIBLE);

        // A POST whose form body comes from getParams below.
        StringRequest request = new StringRequest(Request.Method.POST, requestURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // Response text that is not a JSON object throws here and goes to the
                            // catch, leaving the previous list shown.
                            JSONObject jObject = new JSONObject(response);
                            int status = jObject.optInt("status");

                            // The folder is created here on the main thread before any download
                            // thread starts. That way createNewFile in those threads has a parent
                            // directory, provided mkdirs succeeded.
                            String folderName = "ADAFiles";
                            String ADAFilesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
                            File fileCopy = new File(ADAFilesPath);
                            fileCopy.mkdirs();

                            if (status == 1) {
                                // Unlike the offline path, the array is taken directly and then
                                // written to the field as text.
                                JSONArray jsonArray = jObject.getJSONArray("info");
                                scheduleJSONArray = jsonArray.toString();

                                // Parsed again from the text, so the loop and the download threads
                                // read their own copy of the entries.
                                JSONArray jsonArray1 = new JSONArray(scheduleJSONArray);
                                // Set before the loop, with the same rule as the offline path: a
                                // later failure leaves this count but sets no adapter.
                                arrayLength = jsonArray1.length();
                                arrayList = new ArrayList<DayTwoScheduleModal>(jsonArray1.length());
                                for (int k = 0; k < jsonArray1.length(); k++) {
                                    DayTwoScheduleModal dayTwoScheduleModal = new DayTwoScheduleModal();
                                    JSONObject jobj = jsonArray1.getJSONObject(k);

                                    dayTwoScheduleModal.setEventScheduleID(jobj.optString("event_schedule_id"));
                                    dayTwoScheduleModal.setEventScheduleDay(jobj.optString("event_schedule_day"));
                                    dayTwoScheduleModal.setEventScheduleName(jobj.optString("event_schedule_name"));
                                    dayTwoScheduleModal.setEventScheduleCity(jobj.optString("event_schedule_city"));
                                    dayTwoScheduleModal.setEventScheduleDescription(jobj.optString("event_schedule_description"));
                                    dayTwoScheduleModal.setEventScheduleAbstract(jobj.optString("event_schedule_abstract"));
                                    dayTwoScheduleModal.setEventScheduleType(jobj.optString("event_schedule_type"));

                                    // Same two-pass time conversion as loadOfflineFaculty, with
                                    // the same failure rule. A start value with no second token
                                    // abandons the whole response.
                                    StringTokenizer timeStamp = new StringTokenizer(jobj.optString("event_schedule_start_time"));
                                    timeStamp.nextToken();
                                    String time = timeStamp.nextToken();

                                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
                                    SimpleDateFormat stf = new SimpleDateFormat("hh:mm a");
                                    try {
                                        // Example: "10:30:00" becomes "10:30 am". The HH:mm blocks
                                        // below override this value when they succeed.
                                        String ret = stf.format(sdf.parse(time)).replace("AM", "am").replace("PM", "pm");
                                        dayTwoScheduleModal.setEventScheduleStartTime(ret);
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }


                                    // End-time first pass. It also sets the weekday, which the
                                    // later end-time block does not touch.
                                    StringTokenizer timeStamp1 = new StringTokenizer(jobj.optString("event_schedule_end_time"));
                                    timeStamp1.nextToken();
                                    String time1 = timeStamp1.nextToken();
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm:ss");
                                    SimpleDateFormat stf1 = new SimpleDateFormat("hh:mm a");
                                    try {
                                        Date tym = sdf1.parse(time1);
                                        String ret = stf1.format(tym).replace("AM", "am").replace("PM", "pm");
                                        // format day of the week
                                        String dayOfTheWeek = (String) DateFormat.format("EEEE", tym);
                                        dayTwoScheduleModal.setEventScheduleEndTime(ret);
                                        dayTwoScheduleModal.setEventScheduleWeek(dayOfTheWeek);
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }

                                    // Reads the 24-hour clock and overrides the start time.
                                    // Example: "13:00:00" becomes "01:00 pm".
                                    try {
                                        StringTokenizer st;
                                        st = new StringTokenizer(jobj.optString("event_schedule_start_time"));
                                        st.nextToken();
                                        String timeStamp2 = st.nextToken().substring(0, 5);

                                        SimpleDateFormat inFormat1 = new SimpleDateFormat("HH:mm");
                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Date date = inFormat1.parse(timeStamp2);
                                        String goal = sdf.format(date);

                                        dayTwoScheduleModal.setEventScheduleStartTime(goal.replace("AM", "am").replace("PM", "pm"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // Same override for the end time. Errors are swallowed so the
                                    // first-pass value stays.
                                    try {
                                        StringTokenizer st = new StringTokenizer(jobj.optString("event_schedule_end_time"));
                                        st.nextToken();
                                        String timeStamp2 = st.nextToken().substring(0, 5);

                                        SimpleDateFormat inFormat1 = new SimpleDateFormat("HH:mm");
                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Date date = inFormat1.parse(timeStamp2);
                                        String goal = sdf.format(date);

                                        dayTwoScheduleModal.setEventScheduleEndTime(goal.replace("AM", "am").replace("PM", "pm"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Same city + "f" + order ID as offline. Example: "c1" and "5"
                                    // give "c1f5".
                                    dayTwoScheduleModal.setFacultyID(SessionManager.getEventCityID(getActivity()) + "f" + jobj.optString("faculty_order"));
                                    dayTwoScheduleModal.setFacultyName(jobj.optString("faculty_name"));
                                    // Starts as the remote value. For flagged entries a download
                                    // thread may later replace it with a local file URI.
                                    dayTwoScheduleModal.setFacultyImage(jobj.optString("faculty_image"));
                                    dayTwoScheduleModal.setFacultyQualification(jobj.optString("faculty_qualification"));


                                    // Updated faculty images are downloaded to local storage
                                    if (jobj.optInt("is_info_updated") > 0) {
                                        // Flagged so the adapter shows getFacultyImage rather than
                                        // the bundled portrait: the remote URL until the download
                                        // is saved.
                                        dayTwoScheduleModal.setIsInfoUpdated(1);
                                        // Network access on the main thread throws, so the download
                                        // runs on its own thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Declared outside the try so the finally block can
                                                // close whichever stream was opened before a
                                                // failure.
                                                InputStream input = null;
                                                OutputStream output = null;
                                                try {
                                                    // A missing is_info_updated reads as 0 and
                                                    // keeps the remote URL. In this branch
                                                    // faculty_image must be an absolute URL;
                                                    // otherwise the URL constructor throws and only
                                                    // this image is lost.
                                                    URL url = new URL(jobj.optString("faculty_image"));
                                                    // A connection or HTTP failure throws from connect
                                                    // or getInputStream. The catch then leaves this
                                                    // entry's remote URL in place.
                                                    URLConnection connection = url.openConnection();
                                                    connection.connect();
                                                    // Buffers reads in 8192-byte blocks on top of the
                                                    // connection stream.
                                                    input = new BufferedInputStream(connection.getInputStream(), 8192);
                                                    // Logs the remote address being fetched, under the
                                                    // tag "OfflineUrl".
                                                    Log.e("OfflineUrl", jobj.optString("faculty_image"));
                                                    jobj.optString("faculty_image").split(".jpg");

                                                    String folderName1 = "ADAFiles";
                                                    // The file name is faculty_city with - + . ^ :
                                                    // , / removed, then "f", then faculty_order.
                                                    // For example, city "c1" with order 4 gives
                                                    // ADAFiles/c1f4.jpg, as in the faculty ID
                                                    // above, so Day 1's files are never overwritten
                                                    // with another speaker. A missing faculty_city
                                                    // gives "f4.jpg".
                                                    String ADAFilesPath1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName1
                                                            + "/" + jobj.optString("faculty_city").replaceAll("[-+.^:,/]", "") + "f" + jobj.optString("faculty_order") + ".jpg";
                                                    // Logs the destination path.
                                                    Log.e("Downloading To SD CARD", ADAFilesPath1);
                                                    File file = new File(ADAFilesPath1);
                                                    try {
                                                        // createNewFile returns false when the file already
                                                        // exists. FileOutputStream then truncates it, so a
                                                        // repeat download replaces the old bytes. An
                                                        // IOException here is swallowed, and the stream
                                                        // constructor below then fails with the real cause.
                                                        file.createNewFile();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Opening the stream for a path whose folder is
                                                    // missing throws, and the catch keeps the remote
                                                    // URL.
                                                    output = new FileOutputStream(file);
                                                    // A 1024-byte chunk buffer; the count passed to
                                                    // write limits each write to the bytes actually
                                                    // read.
                                                    byte[] data = new byte[1024];
                                                    int count;
                                                    // Copies in 1024-byte chunks until read returns
                                                    // -1 at end of stream. Any IOException here
                                                    // loses only this image.
                                                    while ((count = input.read(data)) != -1) {
                                                        output.write(data, 0, count);
                                                    }
                                                    // The streams are closed here on success; the
                                                    // finally block closes them again, which has no
                                                    // further effect on streams already closed.
                                                    output.flush();
                                                    output.close();
                                                    input.close();

                                                    // Rows for updated entries point at the local
                                                    // file, as the file:// URI the image loader
                                                    // reads, from the next bind.
                                                    dayTwoScheduleModal.setFacultyImage("file://" + ADAFilesPath1);
                                                } catch (Exception e) {
                                                    // Any failure in fetching or copying leaves the
                                                    // model on the remote URL set before the thread
                                                    // started.
                                                    e.printStackTrace();
                                                } finally {
                                                    // Closes what a failed download or copy left
                                                    // open.
                                                    try {
                                                        // output is closed before input, each only if it was
                                                        // opened. An IOException while closing is only
                                                        // printed.
                                                        if (output != null) output.close();
                                                        if (input != null) input.close();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).start();

                                    }else{
                                        dayTwoScheduleModal.setFacultyImage(jobj.optString("faculty_image"));
                                    }

                                    // Appends in array order while download threads may still be
                                    // running. Those threads change only their own entry's image
                                    // field.
                                    arrayList.add(k, dayTwoScheduleModal);
                                }
                            } else {
                                // A non-1 status shows msg, or an empty toast when msg is missing.
                                // The previous arrayList then goes to the new adapter.
                                String msg = jObject.optString("msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                            }

                            // Each response installs a new adapter built on arrayList.
                            DayTwoScheduleAdaptor adp = new DayTwoScheduleAdaptor(arrayList, getActivity());
                            recycleView.setLayoutManager(linearLayoutManager);
                            recycleView.setAdapter(adp);
                        } catch (Exception e) {
                            // Catches parse errors and a null getActivity() after detachment. In
                            // that case no adapter is set and the old rows stay.
                            Log.e("", String.valueOf(e.getMessage()));
                        }
                        // Outside the try, so the bar is hidden for every delivered response,
                        // whether it parsed or not.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            // On timeout or network failure only the bar is hidden. The current list stays and no
            // message is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);

            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("city_id", SessionManager.getEventCityID(getActivity()));
                params.put("day", "Day 2");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };


        // The queue is created on the first call and reused by later ones.
        if (requestQueue == null) {
            // The application context is used because the queue lives in a static field, and
            // holding the Activity there would keep it in memory after it is destroyed.
            // getActivity() must be non-null on this first call.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // The initial timeout is 30000 ms. Volley's default of one retry with backoff multiplier 1
        // doubles the timeout, so the retry waits 60000 ms. That makes about 90 s before
        // onErrorResponse runs, and the POST can be sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued requests run on Volley's worker threads; the listeners above run back on the main
        // thread.
        requestQueue.add(request);
    }
}
