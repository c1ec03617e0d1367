/*
 * Static validators for registration fields. They read an EditText's trimmed text, clear or set
 * its error message, and return whether the value passes.
 */
package asn.mediquest.com.asn.HelperClass;

import android.widget.EditText;

import java.util.regex.Pattern;

public class RegisValidation {

    private static final String Conform_MSG = "Confirm Password";

    private static final String Password_MSG = "Password";

    private static final String REQUIRED_MSG = "Required";

    // supports the form 000-0000000
    private static final String PHONE_REGEX = "\\d{3}-\\d{7}";

    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    private static final String PHONE_MSG = "###-#######";

    private static final String EMAIL_MSG = "Please Enter Valid Email Id";

    private static final String Phone_MSG = "Phone number length must less than 20 !";

    private static final String passwordlength_MSG = "Password length must between 4 to 20 ! ";

    private static final String ConformPasswordNotMatch_MSG = "Confirm Password Does Not Match";


    public static boolean isEmailAddress(EditText editText, boolean required) {
        return isValid(editText, EMAIL_REGEX, EMAIL_MSG, required);
    }

    /**
     * When required is false, the method returns true without checking the regex, even for text
     * that does not match.
     */
    public static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {

        String text = editText.getText().toString().trim();

        editText.setError(null);

        // Empty required text fails inside hasText, which shows that method's own message rather
        // than errMsg.
        if (required && !hasText(editText)) return false;

        if (required && !Pattern.matches(regex, text)) {
            editText.setError(errMsg);
            return false;
        }
        return true;
    }

    // check the input field has any text or not
    // return true if it contains text otherwise false
    public static boolean hasText(EditText editText) {

        String text = editText.getText().toString().trim();
        editText.setError(null);

        // Whitespace alone counts as empty because the text is trimmed first.
        if (text.length() == 0) {
            editText.setFocusable(true);

            editText.setError("Please enter valid Name");
            return false;
        }

        return true;
    }

    public static boolean hasMobile(EditText editText) {

        // Only the trimmed length is checked, not the characters; for example, "98765 4321" has
        // ten characters and passes. On success no earlier error is cleared.
        if (editText.getText().toString().trim().length() < 10) {
            editText.setFocusable(true);
            editText.requestFocus();
            editText.setError("Please Enter Valid Phone Number");
            return false;
        }

        return true;
    }

    public static boolean isValidNumber(EditText editText, int length, String errorMessage) {

        String text = editText.getText().toString().trim();

        editText.setError(null);

        // Empty text shows "Mobile" instead of errorMessage; any other length mismatch, for
        // example 9 digits when 10 are expected, shows errorMessage.
        if (text.length() == 0) {
            editText.setError("Mobile");
            return false;
        } else if (text.length() != length) {
            editText.setError(errorMessage);
            return false;
        }
        return true;

    }

}
