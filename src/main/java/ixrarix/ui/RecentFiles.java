/*
 * Keeps the recent-files list as static state with the newest first, mirrors it into a menu, and
 * stores it in AppConfig keys numbered from 1. setup must run before anything else, because
 * refreshMenu writes to the menu that setup stores. load rebuilds the list from the numbered keys.
 * Adding moves an entry to the front, and the path equality of RecentFile keeps duplicates out;
 * save writes the list back.
 */
package ixrarix.ui;

import java.io.File;
import java.util.LinkedList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import ixrarix.AppConfig;
import ixrarix.actions.ClearListAction;
import ixrarix.actions.RecentFileAction;

public class RecentFiles {

    private static LinkedList<RecentFile> files = new LinkedList<RecentFile>();
    private static JMenu menu;
    private static MainWindow mainFrame;

    public static void setup(MainWindow ixrarixMainFrame, JMenu recentmenu) {
        menu = recentmenu;
        mainFrame = ixrarixMainFrame;
        load();
    }

    /**
     * With maxFiles 5 and five entries, a new file goes first and the oldest is dropped. Only one
     * entry is dropped per call, so trimToMax handles a lowered limit.
     */
    public static void addRecent(RecentFile recentFile) {
        int maxFiles = AppConfig.getInt("io.recentfile.maxFiles");
        if (AppConfig.getBoolean("io.recentfile.active")) {
            if (containsFile(recentFile)) {
                removeFile(recentFile);
            }
            files.addFirst(recentFile);
            if (files.size() > maxFiles) {
                files.removeLast();
            }
            refreshMenu();
        }
    }

    public static void removeRecent(File file) {
        RecentFile recentFile = new RecentFile(file);
        // only drops the file from the list if it is already there
        if (containsFile(recentFile)) {
            removeFile(recentFile);
        }
        refreshMenu();
    }

    /**
     * Rebuilds the menu from scratch: numbered items, a separator only when at least one file is
     * listed, then the clear action. When the feature is inactive, the menu is hidden.
     */
    public static void refreshMenu() {
        boolean active = AppConfig.getBoolean("io.recentfile.active");
        int fileNo = 1;
        menu.removeAll();
        if (active) {
            menu.setVisible(true);
            for (int inc = 0; inc < files.size(); inc++) {
                menu.add(createMenuItem(fileNo, files.get(inc)));
                fileNo++;
            }
            if(fileNo>1) {
                menu.add(new JSeparator());
            }
            menu.add(new ClearListAction(mainFrame));
        } else {
            menu.setVisible(false);
        }
    }

    private static JMenuItem createMenuItem(int fileNum, RecentFile recentFile) {
        return new JMenuItem(
                new RecentFileAction(mainFrame, recentFile.getPath(), fileNum));
    }

    public static void load() {
    	boolean active = AppConfig.getBoolean("io.recentfile.active");
        int maxFiles = AppConfig.getInt("io.recentfile.maxFiles");
        boolean fileNameExists = true;
        int fileNumber = 1;
        String path = "";
        File file;
        files.clear();
        if (active) {
           
        	// Reading stops at the first empty or missing key, so with keys 1 and 3 set but key 2
        	// empty, only key 1 is loaded.
        	while (fileNameExists && fileNumber <= maxFiles) {
                path = AppConfig.getString("io.recentfile.recentfile_" + fileNumber);
                fileNameExists = path != null && !path.isEmpty();
                if (fileNameExists) {
                    file = new File(path);
                    files.add(new RecentFile(file));
                }
                fileNumber++;
            }
            
        }
        refreshMenu();
    }

    public static void save() {
        int fileNumber = 1;
        // Blanks the old keys first, so a list that has shrunk does not leave its old higher keys
        // set; the newest file goes to key 1.
        clearStoredFiles();
        for (int inc = 0; inc < files.size(); inc++) {
            RecentFile recentFile = files.get(inc);
            AppConfig.
                    setString(
                            "io.recentfile.recentfile_" + fileNumber,
                            recentFile.getPath());
            fileNumber++;
        }
    }

    public static void clear() {
        int num = 1;
        // Blanks keys 1 up to the list size; the loop counts down, but only the number of passes
        // matters.
        for (int inc = files.size() - 1; inc >= 0; inc--) {
            AppConfig.setString("io.recentfile.recentfile_" + num, "");
            num++;
        }
        files.clear();
        refreshMenu();
    }

    private static boolean containsFile(RecentFile file) {
        return files.contains(file);
    }

    private static void removeFile(RecentFile fileToRemove) {
        files.remove(fileToRemove);
    }

    private static void clearStoredFiles() {
        boolean fileNameExists = true;
        String fileName = "";
        int fileNumber = 1;

        // Stops at the first empty key, so keys past a gap are left as they are.
        while (fileNameExists) {
            fileName = AppConfig.
                    getString("io.recentfile.recentfile_" + fileNumber);
            fileNameExists = fileName != null && !fileName.isEmpty();
            if (fileNameExists) {
                AppConfig.
                        setString("io.recentfile.recentfile_" + fileNumber, "");
            }
            fileNumber++;
        }
    }

    /**
     * Drops the oldest entries from the tail; for example, 8 files with maxFiles 5 loses 3. The
     * menu is rebuilt only when something was removed.
     */
    public static void trimToMax() {
        int maxFiles = AppConfig.getInt("io.recentfile.maxFiles");
        int fileCount = files.size();
        int remove = 0;

        if (fileCount > maxFiles) {
            remove = fileCount - maxFiles;
            for (int inc = 0; inc < remove; inc++) {
                files.removeLast();
            }
            refreshMenu();
        }
    }
}
