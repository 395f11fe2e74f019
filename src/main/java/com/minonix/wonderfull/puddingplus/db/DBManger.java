/*
 * Keeps a single DBHelper for the SQLite file dasom.db and hands out SQLLog accessors bound to it;
 * the log table is created the first time the file is opened. It can also copy a database file
 * from a fixed internal path to the root of external storage.
 */
package com.minonix.wonderfull.puddingplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.db.sql.SQLLog;
import com.minonix.wonderfull.puddingplus.db.table.TbLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class DBManger {

    private static DBManger instance;
    private DBHelper dbHelper;

    public static DBManger withDB(Context context){
        // The context given on the first call is the one kept; later calls ignore their argument.
        if(instance == null) {
            synchronized (DBManger.class) {
                instance = new DBManger(context);
            }
        }
        return instance;
    }

    private DBManger(Context context){
        dbHelper=new DBHelper(context);
    }

    public static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, "dasom.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            TbLog tb=new TbLog();

            db.execSQL(tb.getTableCreate());

            logDatabasePath(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private void logDatabasePath(SQLiteDatabase db){
            WLog.d(DBHelper.class.getName(), "-----insert-------: "
                    +db.getPath());
        }
    }

    public SQLLog withSQLLog(){
        // Each call builds a new accessor, which opens the writable database through the shared
        // helper.
        return new SQLLog(dbHelper);
    }

    public void sqliteExport(){

        try {
            File sd = Environment.getExternalStorageDirectory();
            Environment.getDataDirectory();
            // Copies only when external storage is writable and the source file exists; an
            // existing dasomDump.db is overwritten, and errors are printed rather than thrown.
            if (sd.canWrite()) {
                String currentDBPath = "/data/data/com.minonix.pudding.wonderfull.dasom/databases/dasom.db";
                String backupDBPath =  Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"dasomDump.db";
                File currentDB = new File(currentDBPath);
                File backupDB = new File(backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
