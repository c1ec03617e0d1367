package asn.mediquest.com.asn.Activity;

import asn.mediquest.com.asn.Adaptor.DayTwoScheduleAdaptor;

/**
 * The abstract screen for Day 2: the same screen as AbstractOneActivity over
 * DayTwoScheduleAdaptor's statics.
 */
public class AbstractTwoActivity extends AbstractOneActivity {

    @Override
    protected String scheduleName() {
        return DayTwoScheduleAdaptor.ScheduleName;
    }

    @Override
    protected String facultyName() {
        return DayTwoScheduleAdaptor.FacultyName;
    }

    @Override
    protected String abstractText() {
        return DayTwoScheduleAdaptor.Abstract;
    }
}
