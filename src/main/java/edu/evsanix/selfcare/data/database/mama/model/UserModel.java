/*
 * Maps the user record between a database row, an immutable AutoParcel value and the IHSCUser
 * network object. getModel advances a cursor to its next row and reads it, returning null when
 * there is none. getIHSCUser copies the value into an IHSCUser but returns null when userId is -1.
 * createBuilder and getContentValues produce ContentValues for storage. The back trace list has
 * its own encoding: the Builder flattens it to a comma-separated string, and getModel splits it
 * back into integers.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;

import com.google.gson.Gson;

import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.UserContract;
import edu.evsanix.selfcare.network.model.Avatar;
import edu.evsanix.selfcare.network.model.IHSCUser;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AutoParcel} class for the user table
 * allows for easy mapping between {@link Cursor} and network models
 */
@SuppressWarnings({"unused", "NullableProblems"})
@AutoParcel
public abstract class UserModel implements UserContract {
    
    public abstract int id();

    public abstract int birthdayMonth();

    public abstract int birthdayYear();

    public abstract boolean readEula();

    public abstract int userId();

    public abstract String firstName();

    public abstract String lastName();

    public abstract String email();

    public abstract int gender();

    public abstract String password();

    // Stored in one text column as comma-separated integers, so [3, 5, 8] is kept as "3,5,8" and
    // an empty list is kept as an empty string.
    public abstract List<Integer> backTrace();

    public abstract int currentCoreArea();

    // Holds the value read from avatar_id. getIHSCUser uses it as an index into Avatar.values().
    public abstract int avatar();

    public abstract int lastStepCompleted();

    public abstract int sevenCoreAreasStep();

    public abstract boolean passwordReset();

    public abstract String created();

    public abstract String referral();

    public abstract String lastModified();

    public abstract boolean posted();

    // Unlike the other model readers, this one moves the cursor itself with moveToNext, so it
    // reads the row after the current position. A fresh cursor yields its first row, and a null,
    // empty or exhausted cursor yields null, which callers must handle.
    public static UserModel getModel(Cursor cursor) {
        
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
            
            // id
            int id = Db.getInt(cursor, "_id");

            // birthdayMonth
            int birthdayMonth = Db.getInt(cursor, "birthday_month");

            // birthdayYear
            int birthdayYear = Db.getInt(cursor, "birthday_year");

            // referral
            String referral = Db.getString(cursor, "referral");

            // readEula
            boolean readEula = Db.getBoolean(cursor, "read_eula");

            // posted
            boolean posted = Db.getBoolean(cursor, "posted");

            // user id
            int userId = Db.getInt(cursor, "user_id");

            // firstName
            String firstName = Db.getString(cursor, "first_name");

            // last name
            String lastName = Db.getString(cursor, "last_name");

            // email
            String email = Db.getString(cursor, "email");

            // gender
            int gender = Db.getInt(cursor, "gender");

            // password
            String pw = Db.getString(cursor, "password");

            // back trace
            List<Integer> backTrace = new ArrayList<>();
            // split is called directly on the column string, so the back_trace value read here
            // must be non-null.
            String[] strings = Db.getString(cursor, "back_trace").split(",");
            // split drops trailing empty strings, but an empty column still yields one empty
            // element, and this test skips it. So "" gives no entries, "4" gives [4] and "3,5,8"
            // gives [3, 5, 8]. Each element must parse as an integer, or parseInt throws
            // NumberFormatException.
            if (strings.length > 1 || strings.length == 1 && !strings[0].isEmpty()) {
                for (String val : strings) {
                    backTrace.add(Integer.parseInt(val));
                }
            }

            // current core area Id
            int coreAreaId = Db.getInt(cursor, "current_core_area");

            // avatar
            int avatarId = Db.getInt(cursor, "avatar_id");

            // last step
            int lastStep = Db.getInt(cursor, "last_step_completed");

            // seven core areas step
            int sevenCoreAreasStep = Db.getInt(cursor, "seven_core_areas_step");

            // was pw reset
            boolean pwReset = Db.getBoolean(cursor, "password_reset");

            // create date
            String dateCreated = Db.getString(cursor, "created");

            // last modified
            String lastModified = Db.getString(cursor, "last_modified");

            // Arguments follow the declaration order of the abstract accessors, which differs from
            // the order the columns are read above; for example, referral is passed near the end.
            return new AutoParcel_UserModel(id, birthdayMonth, birthdayYear, readEula, userId, firstName, lastName, email, gender, pw,
                    backTrace, coreAreaId, avatarId, lastStep, sevenCoreAreasStep, pwReset, dateCreated,
                    referral, lastModified, posted);
        }

        return null;
    }

    public static IHSCUser getIHSCUser(UserModel model) {

        // A userId of -1 produces null instead of an IHSCUser, so callers must check the result
        // before using it.
        if (model.userId() == -1) {
            return null;
        }

        // user
        IHSCUser user = new IHSCUser();

        // set values
        user.setUserId(model.userId());
        user.setFirstName(model.firstName());
        user.setLastName(model.lastName());
        user.setEmail(model.email());
        user.setPassword(model.password());
        user.setAcceptedEULA(model.readEula());
        user.setBirthMonth(model.birthdayMonth());
        user.setBirthYear(model.birthdayYear());
        user.setLastStep(model.lastStepCompleted());
        user.setSevenCoreAreasStep(model.sevenCoreAreasStep());
        user.setLastModified(model.lastModified());
        user.setCreated(model.created());
        user.setCurrentCoreAreaId(model.currentCoreArea());
        user.setPasswordReset(model.passwordReset());
        user.setBackTrace(model.backTrace());
        user.setAvatarId(model.avatar());
        // Must follow setAvatarId, because it reads the id back from the user. The id is used as
        // an array index, so it must lie between 0 and the number of Avatar constants minus one,
        // or the access throws ArrayIndexOutOfBoundsException.
        user.setAvatar(Avatar.values()[user.getAvatarId()]);
        user.setReferral(model.referral());
        user.setPosted(model.posted());
        user.setGenderId(model.gender());

        return user;
    }

    // Copies every field except the local _id. The boolean flags are converted inside the Builder,
    // and the avatar is stored only as its id.
    public static Builder createBuilder(IHSCUser user) {
        return new Builder()
                .userId(user.getUserId())
                .firstName(user.getFirstName())
                .lastName(user.getLastName())
                .email(user.getEmail())
                .password(user.getPassword())
                .birthMonth(user.getBirthMonth())
                .birthYear(user.getBirthYear())
                .lastStepCompleted(user.getLastStep())
                .sevenCoreAreasStep(user.getSevenCoreAreasStep())
                .readEula(user.isAcceptedEULA())
                .pwReset(user.isPasswordReset())
                .backTrace(user.getBackTrace())
                .referral(user.getReferral())
                .gender(user.getGenderId())
                .currentCoreArea(user.getCurrentCoreAreaId())
                .created(user.getCreated())
                .lastModified(user.getLastModified())
                .avatarId(user.getAvatarId())
                .posted(user.isPosted());
    }

    // Same as createBuilder plus an explicit _id. For example, idValue 1 adds _id = 1 to the user
    // columns.
    public static ContentValues getContentValues(IHSCUser user, long idValue) {
        ContentValues values = createBuilder(user).build();
        values.put("_id", idValue);
        return values;
    }

    /* Builder for the user content values */
    @SuppressWarnings("SameParameterValue")
    public static final class Builder {

        /* Content values */
        private final ContentValues values;

        /* Constructor - Set initial values */
        public Builder() {
            // One shared instance: build() returns it directly, so setters called afterwards still
            // change the returned values.
            values = new ContentValues();
        }


        
        public Builder userId(int uid) {
            values.put("user_id", uid);
            return this;
        }
        
        /* Set the first name */
        public Builder firstName(String name) {
            values.put("first_name", name);
            return this;
        }

        public Builder lastModified(String date) {
            values.put("last_modified", date);
            return this;
        }

        public Builder created(String date) {
            values.put("created", date);
            return this;
        }

        public Builder lastName(String name) {
            values.put("last_name", name);
            return this;
        }

        public Builder email(String email) {
            values.put("email", email);
            return this;
        }

        public Builder password(String pw) {
            values.put("password", pw);
            return this;
        }

        public Builder gender(int gId) {
            values.put("gender", gId);
            return this;
        }

        public Builder birthMonth(int bM) {
            values.put("birthday_month", bM);
            return this;
        }

        public Builder birthYear(int bY) {
            values.put("birthday_year", bY);
            return this;
        }

        public Builder referral(String r) {
            values.put("referral", r);
            return this;
        }

        public Builder lastStepCompleted(int id) {
            values.put("last_step_completed", id);
            return this;
        }

        public Builder sevenCoreAreasStep(int id) {
            values.put("seven_core_areas_step", id);
            return this;
        }

        public Builder currentCoreArea(int id) {
            values.put("current_core_area", id);
            return this;
        }

        public Builder readEula(boolean accepted) {
            // Stored as 1 or 0, which Db.getBoolean reads back in getModel; posted below follows
            // the same rule.
            values.put("read_eula", accepted ? 1 : 0);
            return this;
        }

        public Builder posted(boolean posted) {
            values.put("posted", posted ? 1 : 0);
            return this;
        }

        public Builder pwReset(boolean b) {
            // Written as a Boolean through ContentValues, unlike readEula and posted, which are
            // converted to 1 or 0 here.
            values.put("password_reset", b);
            return this;
        }

        /* Stored as a comma separated list without brackets */
        public Builder backTrace(List<Integer> backTrace) {
            // Gson renders the list as a JSON array such as [3,5,8]. Removing both brackets leaves
            // 3,5,8, the form getModel splits on commas, and an empty list becomes an empty
            // string.
            String b = new Gson().toJson(backTrace).replace("[", "");
            b = b.replace("]", "");
            values.put("back_trace", b);
            return this;
        }

        public Builder avatarId(int aId) {
            values.put("avatar_id", aId);
            return this;
        }

        /* Build the content values */
        public ContentValues build() {
            return values;
        }
    }
}
