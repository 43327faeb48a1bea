/*
 * Exposes a JavaScript-callable bridge object whose methods only record each call through
 * Logger.log and then return a fixed value. Each method formats its arguments with
 * Arrays.toString, adds its own name as a prefix and passes the line to Logger. Logger sends that
 * line to UdpServer.sendMessage and appends it to the log file while its debug flag is on. The
 * class holds no fields, so calls may arrive in any order and none depends on an earlier one. Log
 * returns true and every other method returns 1, whatever it is passed.
 */
package WebViews;

import android.webkit.JavascriptInterface;

import java.util.Arrays;

class CefInterface {
    /**
     * Scripts call this under the exact name Log. Unlike the methods below, it adds no name prefix
     * and returns a primitive true, so a call with ("hi", 2) records just "[hi, 2]".
     */
    @JavascriptInterface
    public boolean Log(Object... args) {
        // Arrays.toString gives "[]" for a call with no arguments and "null" when the varargs
        // array itself is null, so formatting does not fail in either case.
        Logger.log(Arrays.toString(args));
        return true;
    }
    
    /**
     * This method logs under the prefix "Dump: ", not its own name, so a log search for dumpArgs
     * will not find these lines.
     */
    @JavascriptInterface
    public Integer dumpArgs(Object... args) {
        Logger.log("Dump: " + Arrays.toString(args));
        // The 1 is a constant, not a count of the arguments, so a call with five values still
        // returns 1.
        return 1;    
    }
    
    /**
     * Like every method below, this one only records the call. Its arguments are not read, checked
     * or acted on beyond being turned into text.
     */
    @JavascriptInterface
    public Integer trigger(Object... args) {
        // Arrays.toString does not descend into nested arrays, so an array passed as one element
        // appears as its type and hash code rather than its contents.
        Logger.log("trigger: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Scripts reach each method by its Java name, so renaming any method here breaks callers that
     * use the old name.
     */
    @JavascriptInterface
    public Integer MsgBox(Object... args) {
        Logger.log("MsgBox: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * SimpleCreate and CreateScaled create nothing. Each returns 1 and leaves only its log line
     * behind.
     */
    @JavascriptInterface
    public Integer SimpleCreate(Object... args) {
        Logger.log("SimpleCreate: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer CreateScaled(Object... args) {
        Logger.log("CreateScaled: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * ObjectCreate and InsideObjectCreate log under separate prefixes, so their calls stay apart
     * in the log even when their arguments match.
     */
    @JavascriptInterface
    public Integer ObjectCreate(Object... args) {
        Logger.log("ObjectCreate: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer InsideObjectCreate(Object... args) {
        Logger.log("InsideObjectCreate: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Close holds nothing that could be closed, so calling it twice, or before any create call,
     * behaves the same.
     */
    @JavascriptInterface
    public Integer Close(Object... args) {
        Logger.log("Close: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer Move(Object... args) {
        Logger.log("Move: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Worked trace: Click(10, 20) logs "Click: [10, 20]" and returns 1.
     */
    @JavascriptInterface
    public Integer Click(Object... args) {
        Logger.log("Click: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Nothing here loads or navigates anything. The requested value only ends up in the log line.
     */
    @JavascriptInterface
    public Integer ChangeUrl(Object... args) {
        Logger.log("ChangeUrl: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * None of the three Toggle methods keeps a flag, so repeated calls cannot alternate anything.
     * Every call logs the same way and returns 1.
     */
    @JavascriptInterface
    public Integer ToggleScreen(Object... args) {
        Logger.log("ToggleScreen: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer ToggleShow(Object... args) {
        Logger.log("ToggleShow: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer ToggleCursor(Object... args) {
        Logger.log("ToggleCursor: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The passed text is logged in full, so a long code string produces an equally long line,
     * which is both sent through UdpServer and appended to the file.
     */
    @JavascriptInterface
    public Integer InjectCode(Object... args) {
        Logger.log("InjectCode: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer Resize(Object... args) {
        Logger.log("Resize: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Although the name reads as a yes/no query, this method returns the Integer 1 rather than a
     * boolean, unlike Log.
     */
    @JavascriptInterface
    public Integer IsBrowserExists(Object... args) {
        Logger.log("IsBrowserExists: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer IsBrowserControl(Object... args) {
        Logger.log("IsBrowserControl: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer IsBrowserShow(Object... args) {
        Logger.log("IsBrowserShow: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * SendMessage, ReadMessage and CheckMessageUsed share no queue. ReadMessage returns 1 whether
     * or not SendMessage was called first.
     */
    @JavascriptInterface
    public Integer SendMessage(Object... args) {
        Logger.log("SendMessage: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer ReadMessage(Object... args) {
        Logger.log("ReadMessage: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer CheckMessageUsed(Object... args) {
        Logger.log("CheckMessageUsed: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetMyId returns 1 to every caller, so it cannot tell callers apart.
     */
    @JavascriptInterface
    public Integer GetMyId(Object... args) {
        Logger.log("GetMyId: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * AddObject and RemoveObject keep no registry. Removing something never added, or adding a
     * duplicate, is accepted alike and returns 1.
     */
    @JavascriptInterface
    public Integer AddObject(Object... args) {
        Logger.log("AddObject: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer RemoveObject(Object... args) {
        Logger.log("RemoveObject: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The key argument is only logged, so every key gets the same answer of 1.
     */
    @JavascriptInterface
    public Integer IsKeyDown(Object... args) {
        Logger.log("IsKeyDown: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * EnableBlur stores nothing, so DisableBlur and DisableAllBlur have nothing to undo. The three
     * methods differ only in their log prefix.
     */
    @JavascriptInterface
    public Integer EnableBlur(Object... args) {
        Logger.log("EnableBlur: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer DisableBlur(Object... args) {
        Logger.log("DisableBlur: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer DisableAllBlur(Object... args) {
        Logger.log("DisableAllBlur: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * No value is loaded here: the method returns 1 and keeps nothing between calls.
     */
    @JavascriptInterface
    public Integer LoadPassword(Object... args) {
        Logger.log("LoadPassword: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer StorePassword(Object... args) {
        // the arguments carry the password, so only their count is logged
        Logger.log("StorePassword: " + (args == null ? 0 : args.length) + " args");
        return 1;    
    }
    
    /**
     * No handle is kept between RegOpen and RegClose, so the Reg methods may be called in any
     * order. RegRead and RegRead2 return 1 whatever RegWrite or RegWrite2 received.
     */
    @JavascriptInterface
    public Integer RegOpen(Object... args) {
        Logger.log("RegOpen: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer RegClose(Object... args) {
        Logger.log("RegClose: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer RegDelete(Object... args) {
        Logger.log("RegDelete: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer RegWrite(Object... args) {
        Logger.log("RegWrite: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer RegRead(Object... args) {
        Logger.log("RegRead: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * RegWrite2 and RegRead2 use their own prefixes, so their lines stay separate from RegWrite
     * and RegRead when the log is filtered.
     */
    @JavascriptInterface
    public Integer RegWrite2(Object... args) {
        Logger.log("RegWrite2: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer RegRead2(Object... args) {
        Logger.log("RegRead2: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer Open(Object... args) {
        Logger.log("Open: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * LayoutNext and LayoutPrev move no index, so after any sequence of them, LayoutCode,
     * LayoutName and LayoutCapital still return 1.
     */
    @JavascriptInterface
    public Integer LayoutCode(Object... args) {
        Logger.log("LayoutCode: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer LayoutName(Object... args) {
        Logger.log("LayoutName: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer LayoutCapital(Object... args) {
        Logger.log("LayoutCapital: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer LayoutNext(Object... args) {
        Logger.log("LayoutNext: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer LayoutPrev(Object... args) {
        Logger.log("LayoutPrev: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * IsConnected and IsSampConnected both return 1 and check nothing. They differ only in their
     * log prefix.
     */
    @JavascriptInterface
    public Integer IsConnected(Object... args) {
        Logger.log("IsConnected: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer IsSampConnected(Object... args) {
        Logger.log("IsSampConnected: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The argument is only logged, and no command line is searched.
     */
    @JavascriptInterface
    public Integer IsCommandLineContain(Object... args) {
        Logger.log("IsCommandLineContain: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Only the arguments are logged here, and the returned 1 does not depend on them.
     */
    @JavascriptInterface
    public Integer ReadMem(Object... args) {
        Logger.log("ReadMem: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The Pos and Offset methods return the single Integer 1, not a set of coordinates. A caller
     * that reads several components from the result gets one number.
     */
    @JavascriptInterface
    public Integer GetPedPos(Object... args) {
        Logger.log("GetPedPos: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjPos(Object... args) {
        Logger.log("GetObjPos: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehPos(Object... args) {
        Logger.log("GetVehPos: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The input given to GetScreenPos is logged unchanged, and no conversion is done.
     */
    @JavascriptInterface
    public Integer GetScreenPos(Object... args) {
        Logger.log("GetScreenPos: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedOffset(Object... args) {
        Logger.log("GetPedOffset: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjOffset(Object... args) {
        Logger.log("GetObjOffset: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehOffset(Object... args) {
        Logger.log("GetVehOffset: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetCamPos and GetCamRot take whatever arguments they are given, including none, and log them
     * before returning 1.
     */
    @JavascriptInterface
    public Integer GetCamPos(Object... args) {
        Logger.log("GetCamPos: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetCamRot(Object... args) {
        Logger.log("GetCamRot: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The Ped, Obj and Veh methods in each group share one pattern and differ only in their log
     * prefix, so filtering the log by prefix separates the three kinds.
     */
    @JavascriptInterface
    public Integer GetPedVisible(Object... args) {
        Logger.log("GetPedVisible: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjVisible(Object... args) {
        Logger.log("GetObjVisible: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehVisible(Object... args) {
        Logger.log("GetVehVisible: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Each call opens the log file and sends a line through UdpServer, so a method that is polled
     * often pays that cost on every call.
     */
    @JavascriptInterface
    public Integer GetPedUnderwatter(Object... args) {
        Logger.log("GetPedUnderwatter: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjUnderwatter(Object... args) {
        Logger.log("GetObjUnderwatter: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehUnderwatter(Object... args) {
        Logger.log("GetVehUnderwatter: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetPedModel, GetObjModel and GetVehModel return the same 1 for any identifier, so their
     * results cannot tell two models apart.
     */
    @JavascriptInterface
    public Integer GetPedModel(Object... args) {
        Logger.log("GetPedModel: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjModel(Object... args) {
        Logger.log("GetObjModel: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehModel(Object... args) {
        Logger.log("GetVehModel: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedIpl(Object... args) {
        Logger.log("GetPedIpl: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjIpl(Object... args) {
        Logger.log("GetObjIpl: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehIpl(Object... args) {
        Logger.log("GetVehIpl: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * When Logger's debug flag is off, this method, like the others, records nothing but still
     * returns 1.
     */
    @JavascriptInterface
    public Integer GetPedInterior(Object... args) {
        Logger.log("GetPedInterior: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjInterior(Object... args) {
        Logger.log("GetObjInterior: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehInterior(Object... args) {
        Logger.log("GetVehInterior: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedType(Object... args) {
        Logger.log("GetPedType: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjType(Object... args) {
        Logger.log("GetObjType: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehType(Object... args) {
        Logger.log("GetVehType: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Logger catches only IOException, so an exception thrown by an argument's toString while the
     * line is being built escapes from this method to its caller.
     */
    @JavascriptInterface
    public Integer GetPedHeading(Object... args) {
        Logger.log("GetPedHeading: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjHeading(Object... args) {
        Logger.log("GetObjHeading: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehHeading(Object... args) {
        Logger.log("GetVehHeading: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedOnplace(Object... args) {
        Logger.log("GetPedOnplace: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjOnplace(Object... args) {
        Logger.log("GetObjOnplace: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehOnplace(Object... args) {
        Logger.log("GetVehOnplace: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedLocked(Object... args) {
        Logger.log("GetPedLocked: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjLocked(Object... args) {
        Logger.log("GetObjLocked: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehLocked(Object... args) {
        Logger.log("GetVehLocked: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The Speed and Hitpoints methods return 1 for any target and do no numeric work on their
     * arguments.
     */
    @JavascriptInterface
    public Integer GetPedSpeed(Object... args) {
        Logger.log("GetPedSpeed: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjSpeed(Object... args) {
        Logger.log("GetObjSpeed: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehSpeed(Object... args) {
        Logger.log("GetVehSpeed: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedHitpoints(Object... args) {
        Logger.log("GetPedHitpoints: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetObjHitpoints(Object... args) {
        Logger.log("GetObjHitpoints: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehHitpoints(Object... args) {
        Logger.log("GetVehHitpoints: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetVehDriver and GetVehPassengers return 1 rather than an identifier or a list, whatever
     * vehicle is passed.
     */
    @JavascriptInterface
    public Integer GetVehDriver(Object... args) {
        Logger.log("GetVehDriver: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehPassengers(Object... args) {
        Logger.log("GetVehPassengers: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehLights(Object... args) {
        Logger.log("GetVehLights: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehEngine(Object... args) {
        Logger.log("GetVehEngine: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDirt(Object... args) {
        Logger.log("GetVehDirt: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Each GetVehDmg method logs under its own name, so damage queries for different parts stay
     * distinct in the log.
     */
    @JavascriptInterface
    public Integer GetVehDmgLeft(Object... args) {
        Logger.log("GetVehDmgLeft: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgRight(Object... args) {
        Logger.log("GetVehDmgRight: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgBumper(Object... args) {
        Logger.log("GetVehDmgBumper: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgWindshield(Object... args) {
        Logger.log("GetVehDmgWindshield: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgBumperFront(Object... args) {
        Logger.log("GetVehDmgBumperFront: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgBumperRear(Object... args) {
        Logger.log("GetVehDmgBumperRear: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgTire(Object... args) {
        Logger.log("GetVehDmgTire: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgDoors(Object... args) {
        Logger.log("GetVehDmgDoors: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehDmgLights(Object... args) {
        Logger.log("GetVehDmgLights: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehClosed(Object... args) {
        Logger.log("GetVehClosed: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetVehClass, GetVehPedals, GetVehGear and GetVehAlarmState return 1 whether or not their
     * arguments are valid.
     */
    @JavascriptInterface
    public Integer GetVehClass(Object... args) {
        Logger.log("GetVehClass: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehPedals(Object... args) {
        Logger.log("GetVehPedals: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehGear(Object... args) {
        Logger.log("GetVehGear: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVehAlarmState(Object... args) {
        Logger.log("GetVehAlarmState: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetPedMaxHitpoints is independent of GetPedHitpoints, and both return 1, so neither result
     * limits the other.
     */
    @JavascriptInterface
    public Integer GetPedMaxHitpoints(Object... args) {
        Logger.log("GetPedMaxHitpoints: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedArmor(Object... args) {
        Logger.log("GetPedArmor: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedFightStyle(Object... args) {
        Logger.log("GetPedFightStyle: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedTargeted(Object... args) {
        Logger.log("GetPedTargeted: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedVehicle(Object... args) {
        Logger.log("GetPedVehicle: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedContactVehicle(Object... args) {
        Logger.log("GetPedContactVehicle: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedDriver(Object... args) {
        Logger.log("GetPedDriver: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedDriving(Object... args) {
        Logger.log("GetPedDriving: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedDead(Object... args) {
        Logger.log("GetPedDead: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedCrouch(Object... args) {
        Logger.log("GetPedCrouch: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The GetPedWeapon methods hold no per-slot data, so any slot or weapon argument yields 1.
     */
    @JavascriptInterface
    public Integer GetPedWeaponSlot(Object... args) {
        Logger.log("GetPedWeaponSlot: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedWeaponId(Object... args) {
        Logger.log("GetPedWeaponId: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedWeaponAmmoTotal(Object... args) {
        Logger.log("GetPedWeaponAmmoTotal: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedWeaponAmmoClip(Object... args) {
        Logger.log("GetPedWeaponAmmoClip: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetPedWeaponState(Object... args) {
        Logger.log("GetPedWeaponState: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetLocalPedId and the GetLocalPed methods after it take no identifier of their own, though
     * any arguments passed are still logged.
     */
    @JavascriptInterface
    public Integer GetLocalPedId(Object... args) {
        Logger.log("GetLocalPedId: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * The count returned is always 1, regardless of its arguments.
     */
    @JavascriptInterface
    public Integer GetPlayersCount(Object... args) {
        Logger.log("GetPlayersCount: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetLocalPedOxygen(Object... args) {
        Logger.log("GetLocalPedOxygen: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetLocalPedPower(Object... args) {
        Logger.log("GetLocalPedPower: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetLocalPedMoney(Object... args) {
        Logger.log("GetLocalPedMoney: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetLocalPedWanted(Object... args) {
        Logger.log("GetLocalPedWanted: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * GetLaunchInfo, GetTurnState and GetVoiceState return 1 like the rest of the class, so
     * scripts cannot tell a real state from this fixed value.
     */
    @JavascriptInterface
    public Integer GetLaunchInfo(Object... args) {
        Logger.log("GetLaunchInfo: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetTurnState(Object... args) {
        Logger.log("GetTurnState: " + Arrays.toString(args));
        return 1;    
    }
    
    @JavascriptInterface
    public Integer GetVoiceState(Object... args) {
        Logger.log("GetVoiceState: " + Arrays.toString(args));
        return 1;    
    }
    
    /**
     * Scripts must call micID with exactly this casing, since the bridge matches method names as
     * written.
     */
    @JavascriptInterface
    public Integer micID(Object... args) {
        Logger.log("micID: " + Arrays.toString(args));
        return 1;    
    }
   
}
