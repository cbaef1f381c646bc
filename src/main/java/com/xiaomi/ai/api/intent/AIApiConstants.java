/*
 * Gives named string constants, one per nested holder class, each holding exactly one public
 * static final String called NAME. Every NAME value is spelled exactly like the simple name of the
 * class that holds it. Callers read a value as AIApiConstants.Alarm.NAME, so the outer and nested
 * classes act only as a namespace. There is no shared state, no logic and no order of calls. The
 * only rules are the ones the entries keep: values mirror class names, and entries run in
 * case-sensitive character order.
 */
package com.xiaomi.ai.api.intent;

/**
 * Serves only as a container, with no fields or methods of its own. Each nested class is static,
 * so a caller names it through the outer class without creating any instance. Both levels get the
 * implicit public constructor, but an instance carries nothing, because NAME is static. To add an
 * entry, copy the two-line pattern and keep the class name and the string literal identical.
 */
public class AIApiConstants {
    /**
     * Each holder is static, so AIApiConstants.Accessibility.NAME resolves with no enclosing
     * object. A holder can also be imported on its own, for example by importing
     * AIApiConstants.Accessibility and then writing Accessibility.NAME.
     */
    public static class Accessibility {
        /**
         * A static final String set from a literal is a compile-time constant, so the compiler
         * copies its text into every class that references it. If this value is edited, callers
         * compiled earlier keep the old text until they are recompiled as well. Because it is a
         * constant expression, it can also serve as a case label in a switch on a String.
         */
        public static final String NAME = "Accessibility";
    }

    /**
     * Class names inside one class must be distinct, and every value here copies its class name.
     * So no two NAME values collide for as long as that copying holds. That matters when several
     * values are used as case labels in one switch, because a duplicate label is a compile error.
     */
    public static class AccountsSync {
        public static final String NAME = "AccountsSync";
    }

    public static class AdServices {
        public static final String NAME = "AdServices";
    }

    public static class AfterSaleMiShop {
        public static final String NAME = "AfterSaleMiShop";
    }

    public static class AiCall {
        public static final String NAME = "AiCall";
    }

    public static class AirConditioner {
        public static final String NAME = "AirConditioner";
    }

    public static class AirFresh {
        public static final String NAME = "AirFresh";
    }

    public static class AirFryer {
        public static final String NAME = "AirFryer";
    }

    public static class AirPurifier {
        public static final String NAME = "AirPurifier";
    }

    public static class Airer {
        public static final String NAME = "Airer";
    }

    public static class AirplaneMode {
        public static final String NAME = "AirplaneMode";
    }

    /**
     * Alarm and the entries below it, AlarmClock, AlarmItems and AlarmReminder, differ only by a
     * suffix. Comparing with equals keeps them apart: "Alarm".equals("AlarmClock") is false. A
     * startsWith test on "Alarm" would match all four.
     */
    public static class Alarm {
        public static final String NAME = "Alarm";
    }

    public static class AlarmClock {
        public static final String NAME = "AlarmClock";
    }

    public static class AlarmItems {
        public static final String NAME = "AlarmItems";
    }

    public static class AlarmReminder {
        public static final String NAME = "AlarmReminder";
    }

    public static class AliPay {
        public static final String NAME = "AliPay";
    }

    public static class AliPayUser {
        public static final String NAME = "AliPayUser";
    }

    public static class AllKnowing {
        public static final String NAME = "AllKnowing";
    }

    public static class AmbientLamp {
        public static final String NAME = "AmbientLamp";
    }

    public static class AntiMissingMode {
        public static final String NAME = "AntiMissingMode";
    }

    /**
     * App is a prefix of AppFriend, AppLock, AppManagement and others listed after it. Under the
     * ordering used here, a name always sorts directly before names that extend it, just as Alarm
     * sorts before AlarmClock.
     */
    public static class App {
        public static final String NAME = "App";
    }

    public static class AppFriend {
        public static final String NAME = "AppFriend";
    }

    public static class AppLock {
        public static final String NAME = "AppLock";
    }

    public static class AppManagement {
        public static final String NAME = "AppManagement";
    }

    public static class ApplicationNetwork {
        public static final String NAME = "ApplicationNetwork";
    }

    public static class ApplicationSelfStart {
        public static final String NAME = "ApplicationSelfStart";
    }

    /**
     * The order is plain character order with uppercase before lowercase. ApplicationSelfStart
     * comes before Aqiyi because 'p' sorts before 'q' at the third position. A new entry should go
     * at its sorted position rather than at the end.
     */
    public static class Aqiyi {
        public static final String NAME = "Aqiyi";
    }

    public static class Assistant {
        public static final String NAME = "Assistant";
    }

    public static class AudioEffects {
        public static final String NAME = "AudioEffects";
    }

    public static class AutoKnowledge {
        public static final String NAME = "AutoKnowledge";
    }

    public static class AutoMobile {
        public static final String NAME = "AutoMobile";
    }

    public static class AutoTask {
        public static final String NAME = "AutoTask";
    }

    /**
     * AutoTask and AutomaticTask are two separate constants with different text. Nothing in this
     * class treats one as an alias of the other, so code that accepts one does not accept the
     * other unless it checks both.
     */
    public static class AutomaticTask {
        public static final String NAME = "AutomaticTask";
    }

    public static class BackIntent {
        public static final String NAME = "BackIntent";
    }

    /**
     * BackIntent sorts before BackupReset because uppercase 'I' has a lower character code than
     * lowercase 'u'. Every uppercase letter sorts ahead of every lowercase one at the same
     * position.
     */
    public static class BackupReset {
        public static final String NAME = "BackupReset";
    }

    public static class BaiduMap {
        public static final String NAME = "BaiduMap";
    }

    public static class Baike {
        public static final String NAME = "Baike";
    }

    public static class BaikeEntry {
        public static final String NAME = "BaikeEntry";
    }

    public static class BaikeSchool {
        public static final String NAME = "BaikeSchool";
    }

    public static class BankCard {
        public static final String NAME = "BankCard";
    }

    public static class BathHeater {
        public static final String NAME = "BathHeater";
    }

    public static class BatteryPerformance {
        public static final String NAME = "BatteryPerformance";
    }

    public static class BeautifyVideo {
        public static final String NAME = "BeautifyVideo";
    }

    public static class BlackList {
        public static final String NAME = "BlackList";
    }

    public static class Bluetooth {
        public static final String NAME = "Bluetooth";
    }

    public static class BodyHealth {
        public static final String NAME = "BodyHealth";
    }

    public static class Book {
        public static final String NAME = "Book";
    }

    public static class BookStation {
        public static final String NAME = "BookStation";
    }

    public static class Bookmark {
        public static final String NAME = "Bookmark";
    }

    public static class BoostSpeed {
        public static final String NAME = "BoostSpeed";
    }

    public static class Cab {
        public static final String NAME = "Cab";
    }

    public static class Calculator {
        public static final String NAME = "Calculator";
    }

    /**
     * A nested class named Calendar shares its simple name with java.util.Calendar. Inside
     * AIApiConstants the nested class wins. A caller that imports both by simple name gets a
     * compile error, so one of them must be written fully qualified.
     */
    public static class Calendar {
        public static final String NAME = "Calendar";
    }

    public static class CallSetting {
        public static final String NAME = "CallSetting";
    }

    public static class Camera {
        public static final String NAME = "Camera";
    }

    public static class CameraScan {
        public static final String NAME = "CameraScan";
    }

    public static class CameraSetting {
        public static final String NAME = "CameraSetting";
    }

    public static class CancelIntent {
        public static final String NAME = "CancelIntent";
    }

    public static class Captions {
        public static final String NAME = "Captions";
    }

    public static class CastInfo {
        public static final String NAME = "CastInfo";
    }

    public static class CeilingFan {
        public static final String NAME = "CeilingFan";
    }

    public static class CellularData {
        public static final String NAME = "CellularData";
    }

    public static class CharacterRelationship {
        public static final String NAME = "CharacterRelationship";
    }

    public static class ChildMode {
        public static final String NAME = "ChildMode";
    }

    public static class ChildSpace {
        public static final String NAME = "ChildSpace";
    }

    public static class Cinema {
        public static final String NAME = "Cinema";
    }

    public static class ClassSchedule {
        public static final String NAME = "ClassSchedule";
    }

    public static class CleanMic {
        public static final String NAME = "CleanMic";
    }

    public static class Cleaner {
        public static final String NAME = "Cleaner";
    }

    public static class CloseIntent {
        public static final String NAME = "CloseIntent";
    }

    public static class CloudService {
        public static final String NAME = "CloudService";
    }

    public static class CockpitInfo {
        public static final String NAME = "CockpitInfo";
    }

    public static class Coding {
        public static final String NAME = "Coding";
    }

    public static class Composition {
        public static final String NAME = "Composition";
    }

    public static class ConfirmIntent {
        public static final String NAME = "ConfirmIntent";
    }

    public static class ConnectionSharing {
        public static final String NAME = "ConnectionSharing";
    }

    public static class Constellation {
        public static final String NAME = "Constellation";
    }

    public static class ContinueIntent {
        public static final String NAME = "ContinueIntent";
    }

    public static class ControlModule {
        public static final String NAME = "ControlModule";
    }

    public static class Cooker {
        public static final String NAME = "Cooker";
    }

    public static class CopyIntent {
        public static final String NAME = "CopyIntent";
    }

    public static class CorrectIntent {
        public static final String NAME = "CorrectIntent";
    }

    public static class Course {
        public static final String NAME = "Course";
    }

    public static class CoverScreen {
        public static final String NAME = "CoverScreen";
    }

    /**
     * Digits are legal in identifiers after the first character, so Covid19Service is a valid
     * class name. Its NAME keeps the digits exactly as written.
     */
    public static class Covid19Service {
        public static final String NAME = "Covid19Service";
    }

    public static class CreateIntent {
        public static final String NAME = "CreateIntent";
    }

    public static class Curtain {
        public static final String NAME = "Curtain";
    }

    public static class CustomerService {
        public static final String NAME = "CustomerService";
    }

    public static class CutIntent {
        public static final String NAME = "CutIntent";
    }

    public static class DateTimeSetting {
        public static final String NAME = "DateTimeSetting";
    }

    public static class DaytimeRunningLights {
        public static final String NAME = "DaytimeRunningLights";
    }

    /**
     * DeHumidifier sorts before DefaultIntent because uppercase 'H' comes before lowercase 'f'.
     * This case-sensitive rule is what decides where a new entry goes.
     */
    public static class DeHumidifier {
        public static final String NAME = "DeHumidifier";
    }

    public static class DefaultIntent {
        public static final String NAME = "DefaultIntent";
    }

    public static class DelayIntent {
        public static final String NAME = "DelayIntent";
    }

    public static class DeleteIntent {
        public static final String NAME = "DeleteIntent";
    }

    public static class DenyIntent {
        public static final String NAME = "DenyIntent";
    }

    public static class DeveloperOption {
        public static final String NAME = "DeveloperOption";
    }

    public static class Device {
        public static final String NAME = "Device";
    }

    public static class DeviceControl {
        public static final String NAME = "DeviceControl";
    }

    public static class DialStyle {
        public static final String NAME = "DialStyle";
    }

    public static class DianPing {
        public static final String NAME = "DianPing";
    }

    public static class DictionaryEntity {
        public static final String NAME = "DictionaryEntity";
    }

    public static class DictionarySkill {
        public static final String NAME = "DictionarySkill";
    }

    public static class DidiTravel {
        public static final String NAME = "DidiTravel";
    }

    public static class Diffuser {
        public static final String NAME = "Diffuser";
    }

    public static class DippedBeam {
        public static final String NAME = "DippedBeam";
    }

    public static class DiseaseSymptom {
        public static final String NAME = "DiseaseSymptom";
    }

    public static class DishWasher {
        public static final String NAME = "DishWasher";
    }

    public static class Dishes {
        public static final String NAME = "Dishes";
    }

    public static class Display {
        public static final String NAME = "Display";
    }

    public static class DisplayBrightness {
        public static final String NAME = "DisplayBrightness";
    }

    public static class DoNotDisturb {
        public static final String NAME = "DoNotDisturb";
    }

    public static class Doorbell {
        public static final String NAME = "Doorbell";
    }

    public static class Douyin {
        public static final String NAME = "Douyin";
    }

    public static class DriveRecorder {
        public static final String NAME = "DriveRecorder";
    }

    public static class Dryer {
        public static final String NAME = "Dryer";
    }

    public static class DualApps {
        public static final String NAME = "DualApps";
    }

    public static class Duokan {
        public static final String NAME = "Duokan";
    }

    public static class EarthquakeWarning {
        public static final String NAME = "EarthquakeWarning";
    }

    public static class ElderMode {
        public static final String NAME = "ElderMode";
    }

    public static class ElectricBlanket {
        public static final String NAME = "ElectricBlanket";
    }

    public static class EmergencyFlasher {
        public static final String NAME = "EmergencyFlasher";
    }

    public static class EmptyQuery {
        public static final String NAME = "EmptyQuery";
    }

    public static class EntertainmentVenue {
        public static final String NAME = "EntertainmentVenue";
    }

    public static class EntityFeature {
        public static final String NAME = "EntityFeature";
    }

    public static class EntityLinkingInfo {
        public static final String NAME = "EntityLinkingInfo";
    }

    public static class EntranceExam {
        public static final String NAME = "EntranceExam";
    }

    public static class EstateService {
        public static final String NAME = "EstateService";
    }

    public static class ExchangeRate {
        public static final String NAME = "ExchangeRate";
    }

    public static class ExecuteTime {
        public static final String NAME = "ExecuteTime";
    }

    public static class ExitIntent {
        public static final String NAME = "ExitIntent";
    }

    public static class Fan {
        public static final String NAME = "Fan";
    }

    public static class Feedback {
        public static final String NAME = "Feedback";
    }

    public static class FestivalRushTime {
        public static final String NAME = "FestivalRushTime";
    }

    public static class Film {
        public static final String NAME = "Film";
    }

    public static class FindPhone {
        public static final String NAME = "FindPhone";
    }

    public static class FindXiaoai {
        public static final String NAME = "FindXiaoai";
    }

    public static class Fingerprint {
        public static final String NAME = "Fingerprint";
    }

    public static class FishTank {
        public static final String NAME = "FishTank";
    }

    public static class Fitness {
        public static final String NAME = "Fitness";
    }

    public static class FitnessReport {
        public static final String NAME = "FitnessReport";
    }

    public static class FitnessTarget {
        public static final String NAME = "FitnessTarget";
    }

    public static class Flashlight {
        public static final String NAME = "Flashlight";
    }

    public static class Flowerpot {
        public static final String NAME = "Flowerpot";
    }

    public static class FocusMode {
        public static final String NAME = "FocusMode";
    }

    public static class Font {
        public static final String NAME = "Font";
    }

    public static class FootBath {
        public static final String NAME = "FootBath";
    }

    public static class FreeWindow {
        public static final String NAME = "FreeWindow";
    }

    public static class Fridge {
        public static final String NAME = "Fridge";
    }

    public static class FullDuplex {
        public static final String NAME = "FullDuplex";
    }

    public static class FullScreen {
        public static final String NAME = "FullScreen";
    }

    public static class FuzzySearch {
        public static final String NAME = "FuzzySearch";
    }

    /**
     * GPS sorts before GameTurbo because 'P' comes before 'a' in character order. An all-capitals
     * name can therefore appear ahead of mixed-case names that begin with the same letter.
     */
    public static class GPS {
        public static final String NAME = "GPS";
    }

    public static class GameTurbo {
        public static final String NAME = "GameTurbo";
    }

    public static class Garbage {
        public static final String NAME = "Garbage";
    }

    public static class GarbageCan {
        public static final String NAME = "GarbageCan";
    }

    public static class Gateway {
        public static final String NAME = "Gateway";
    }

    public static class GermicidalLamp {
        public static final String NAME = "GermicidalLamp";
    }

    public static class HealthPot {
        public static final String NAME = "HealthPot";
    }

    public static class HealthyFood {
        public static final String NAME = "HealthyFood";
    }

    public static class HealthySport {
        public static final String NAME = "HealthySport";
    }

    public static class Heater {
        public static final String NAME = "Heater";
    }

    public static class HelpGuide {
        public static final String NAME = "HelpGuide";
    }

    public static class HideApp {
        public static final String NAME = "HideApp";
    }

    public static class HighBeam {
        public static final String NAME = "HighBeam";
    }

    public static class HomeScreen {
        public static final String NAME = "HomeScreen";
    }

    public static class Hood {
        public static final String NAME = "Hood";
    }

    public static class HospitalVisit {
        public static final String NAME = "HospitalVisit";
    }

    public static class Hotel {
        public static final String NAME = "Hotel";
    }

    public static class HousingEstate {
        public static final String NAME = "HousingEstate";
    }

    public static class Humidifier {
        public static final String NAME = "Humidifier";
    }

    /**
     * IconArragement is used exactly as spelled. The class name and the string must stay identical
     * to each other, and any caller comparing against this text must use the same spelling.
     */
    public static class IconArragement {
        public static final String NAME = "IconArragement";
    }

    public static class Ihc {
        public static final String NAME = "Ihc";
    }

    /**
     * The class named Image shares its simple name with java.awt.Image. As with Calendar,
     * importing both by simple name in one caller is a compile error.
     */
    public static class Image {
        public static final String NAME = "Image";
    }

    public static class ImageCaption {
        public static final String NAME = "ImageCaption";
    }

    public static class ImageOnly {
        public static final String NAME = "ImageOnly";
    }

    public static class ImageQA {
        public static final String NAME = "ImageQA";
    }

    public static class ImageSuggestion {
        public static final String NAME = "ImageSuggestion";
    }

    public static class IndoorEnvironment {
        public static final String NAME = "IndoorEnvironment";
    }

    public static class InductionCooker {
        public static final String NAME = "InductionCooker";
    }

    public static class InputMethod {
        public static final String NAME = "InputMethod";
    }

    public static class IntegratedStove {
        public static final String NAME = "IntegratedStove";
    }

    public static class IntercomMessage {
        public static final String NAME = "IntercomMessage";
    }

    public static class IntercomUser {
        public static final String NAME = "IntercomUser";
    }

    public static class InteriorLights {
        public static final String NAME = "InteriorLights";
    }

    public static class IoTDevice {
        public static final String NAME = "IoTDevice";
    }

    public static class IoTDeviceDevice {
        public static final String NAME = "IoTDeviceDevice";
    }

    public static class IoTDevicePosition {
        public static final String NAME = "IoTDevicePosition";
    }

    public static class IoTDeviceProperty {
        public static final String NAME = "IoTDeviceProperty";
    }

    public static class IoTDevicePropertyService {
        public static final String NAME = "IoTDevicePropertyService";
    }

    public static class Jingdong {
        public static final String NAME = "Jingdong";
    }

    public static class Joke {
        public static final String NAME = "Joke";
    }

    public static class Juicer {
        public static final String NAME = "Juicer";
    }

    public static class JustSaid {
        public static final String NAME = "JustSaid";
    }

    public static class Kettle {
        public static final String NAME = "Kettle";
    }

    public static class Keyboard {
        public static final String NAME = "Keyboard";
    }

    public static class KugouMusic {
        public static final String NAME = "KugouMusic";
    }

    public static class LastQuery {
        public static final String NAME = "LastQuery";
    }

    public static class LensSetting {
        public static final String NAME = "LensSetting";
    }

    public static class Light {
        public static final String NAME = "Light";
    }

    public static class LivingPayment {
        public static final String NAME = "LivingPayment";
    }

    public static class LocateIntent {
        public static final String NAME = "LocateIntent";
    }

    public static class LookAndTalk {
        public static final String NAME = "LookAndTalk";
    }

    public static class Lottery {
        public static final String NAME = "Lottery";
    }

    public static class Mail {
        public static final String NAME = "Mail";
    }

    public static class MalfunctionDiagnose {
        public static final String NAME = "MalfunctionDiagnose";
    }

    public static class MapFeature {
        public static final String NAME = "MapFeature";
    }

    public static class MassageChair {
        public static final String NAME = "MassageChair";
    }

    public static class Massager {
        public static final String NAME = "Massager";
    }

    public static class MediaPlayer {
        public static final String NAME = "MediaPlayer";
    }

    public static class MedicalDrugs {
        public static final String NAME = "MedicalDrugs";
    }

    public static class MedicalGuidance {
        public static final String NAME = "MedicalGuidance";
    }

    public static class MedicalKnowledge {
        public static final String NAME = "MedicalKnowledge";
    }

    public static class MenstrualPeriod {
        public static final String NAME = "MenstrualPeriod";
    }

    public static class Menstruation {
        public static final String NAME = "Menstruation";
    }

    public static class Message {
        public static final String NAME = "Message";
    }

    public static class MessageList {
        public static final String NAME = "MessageList";
    }

    public static class Messaging {
        public static final String NAME = "Messaging";
    }

    /**
     * MiAI and MiAiScene differ only in the case of one letter. The equals method is
     * case-sensitive, so "MiAI".equals("MiAi") is false. Only a comparison that ignores case would
     * treat them alike. MiAI sorts first because 'I' comes before 'i'.
     */
    public static class MiAI {
        public static final String NAME = "MiAI";
    }

    public static class MiAiScene {
        public static final String NAME = "MiAiScene";
    }

    public static class MiChat {
        public static final String NAME = "MiChat";
    }

    public static class MiCoin {
        public static final String NAME = "MiCoin";
    }

    public static class MiHome {
        public static final String NAME = "MiHome";
    }

    public static class MiListening {
        public static final String NAME = "MiListening";
    }

    public static class MiTransmission {
        public static final String NAME = "MiTransmission";
    }

    /**
     * MiWallet sorts before MiaiLab because 'W' comes before 'a' at the third position. This is
     * the same case-sensitive rule seen with GPS and GameTurbo.
     */
    public static class MiWallet {
        public static final String NAME = "MiWallet";
    }

    public static class MiaiLab {
        public static final String NAME = "MiaiLab";
    }

    public static class Microphone {
        public static final String NAME = "Microphone";
    }

    public static class MicrowaveOven {
        public static final String NAME = "MicrowaveOven";
    }

    public static class MinimalMode {
        public static final String NAME = "MinimalMode";
    }

    public static class MiotScene {
        public static final String NAME = "MiotScene";
    }

    public static class MiotSceneMessage {
        public static final String NAME = "MiotSceneMessage";
    }

    public static class MiuiLab {
        public static final String NAME = "MiuiLab";
    }

    public static class Mobike {
        public static final String NAME = "Mobike";
    }

    public static class MobileNetwork {
        public static final String NAME = "MobileNetwork";
    }

    public static class MockIntent {
        public static final String NAME = "MockIntent";
    }

    public static class ModifyIntent {
        public static final String NAME = "ModifyIntent";
    }

    public static class MoppingMachine {
        public static final String NAME = "MoppingMachine";
    }

    public static class MosquitoDispeller {
        public static final String NAME = "MosquitoDispeller";
    }

    public static class MotorController {
        public static final String NAME = "MotorController";
    }

    public static class Moxibustion {
        public static final String NAME = "Moxibustion";
    }

    public static class MultifunctionCookingPot {
        public static final String NAME = "MultifunctionCookingPot";
    }

    public static class MultipleUser {
        public static final String NAME = "MultipleUser";
    }

    public static class MusicFeature {
        public static final String NAME = "MusicFeature";
    }

    public static class MusicInfo {
        public static final String NAME = "MusicInfo";
    }

    public static class MusicPlaylist {
        public static final String NAME = "MusicPlaylist";
    }

    public static class MusicSound {
        public static final String NAME = "MusicSound";
    }

    public static class MusicVideo {
        public static final String NAME = "MusicVideo";
    }

    public static class NFC {
        public static final String NAME = "NFC";
    }

    public static class NavigateButton {
        public static final String NAME = "NavigateButton";
    }

    public static class Navigation {
        public static final String NAME = "Navigation";
    }

    public static class NavigationMap {
        public static final String NAME = "NavigationMap";
    }

    /**
     * NavigationMap and NavigationMapV2 are independent constants. No code here links the two
     * versions, so a caller that handles one does not handle the other unless it names both.
     */
    public static class NavigationMapV2 {
        public static final String NAME = "NavigationMapV2";
    }

    public static class NavigationV2 {
        public static final String NAME = "NavigationV2";
    }

    public static class Nearby {
        public static final String NAME = "Nearby";
    }

    public static class NeteaseMusic {
        public static final String NAME = "NeteaseMusic";
    }

    public static class Network {
        public static final String NAME = "Network";
    }

    public static class News {
        public static final String NAME = "News";
    }

    public static class NextIntent {
        public static final String NAME = "NextIntent";
    }

    public static class NextPageIntent {
        public static final String NAME = "NextPageIntent";
    }

    /**
     * String literals are interned, so two references to NextScreenIntent.NAME are the same
     * object, and == between them is true. A string built at run time with the same characters
     * need not be that object, so incoming text must be compared with equals.
     */
    public static class NextScreenIntent {
        public static final String NAME = "NextScreenIntent";
    }

    public static class NonSense {
        public static final String NAME = "NonSense";
    }

    public static class NormalMode {
        public static final String NAME = "NormalMode";
    }

    public static class Note {
        public static final String NAME = "Note";
    }

    public static class Notification {
        public static final String NAME = "Notification";
    }

    public static class NotificationLight {
        public static final String NAME = "NotificationLight";
    }

    public static class OfficeMode {
        public static final String NAME = "OfficeMode";
    }

    public static class OliveDream {
        public static final String NAME = "OliveDream";
    }

    public static class OneHandedMode {
        public static final String NAME = "OneHandedMode";
    }

    public static class OneYuanFlow {
        public static final String NAME = "OneYuanFlow";
    }

    public static class OnlineDoctor {
        public static final String NAME = "OnlineDoctor";
    }

    public static class OpenClass {
        public static final String NAME = "OpenClass";
    }

    public static class OpenIntent {
        public static final String NAME = "OpenIntent";
    }

    public static class OpenSkill {
        public static final String NAME = "OpenSkill";
    }

    public static class OpenSourceLicense {
        public static final String NAME = "OpenSourceLicense";
    }

    public static class OperationalActivity {
        public static final String NAME = "OperationalActivity";
    }

    public static class OuterViewMirror {
        public static final String NAME = "OuterViewMirror";
    }

    public static class Outlet {
        public static final String NAME = "Outlet";
    }

    public static class OutlineMarkerLamp {
        public static final String NAME = "OutlineMarkerLamp";
    }

    public static class Oven {
        public static final String NAME = "Oven";
    }

    public static class PasteIntent {
        public static final String NAME = "PasteIntent";
    }

    public static class PauseIntent {
        public static final String NAME = "PauseIntent";
    }

    public static class Permissions {
        public static final String NAME = "Permissions";
    }

    public static class PersonEntity {
        public static final String NAME = "PersonEntity";
    }

    /**
     * PersonInference sorts before PersonInfo because the two first differ at the ninth character,
     * and 'e' comes before 'o'. The shorter name is not automatically first when the names differ
     * before it ends.
     */
    public static class PersonInference {
        public static final String NAME = "PersonInference";
    }

    public static class PersonInfo {
        public static final String NAME = "PersonInfo";
    }

    public static class PersonReasoning {
        public static final String NAME = "PersonReasoning";
    }

    public static class PetDrinkingFountain {
        public static final String NAME = "PetDrinkingFountain";
    }

    public static class PetFeeder {
        public static final String NAME = "PetFeeder";
    }

    public static class PhoneBill {
        public static final String NAME = "PhoneBill";
    }

    public static class PhoneCall {
        public static final String NAME = "PhoneCall";
    }

    public static class PhoneContacts {
        public static final String NAME = "PhoneContacts";
    }

    public static class PhoneDevice {
        public static final String NAME = "PhoneDevice";
    }

    public static class PhoneRecord {
        public static final String NAME = "PhoneRecord";
    }

    public static class PhotosApp {
        public static final String NAME = "PhotosApp";
    }

    public static class Picture {
        public static final String NAME = "Picture";
    }

    public static class Pillow {
        public static final String NAME = "Pillow";
    }

    public static class PinDuoDuo {
        public static final String NAME = "PinDuoDuo";
    }

    public static class PinPositionIntent {
        public static final String NAME = "PinPositionIntent";
    }

    public static class Place {
        public static final String NAME = "Place";
    }

    public static class Plan {
        public static final String NAME = "Plan";
    }

    public static class PlayIntent {
        public static final String NAME = "PlayIntent";
    }

    public static class PlaySource {
        public static final String NAME = "PlaySource";
    }

    public static class PlaybackMode {
        public static final String NAME = "PlaybackMode";
    }

    public static class PlaybackSource {
        public static final String NAME = "PlaybackSource";
    }

    public static class Poem {
        public static final String NAME = "Poem";
    }

    public static class PoemInfo {
        public static final String NAME = "PoemInfo";
    }

    public static class PoemSkill {
        public static final String NAME = "PoemSkill";
    }

    public static class PoiLocation {
        public static final String NAME = "PoiLocation";
    }

    public static class PoiProperty {
        public static final String NAME = "PoiProperty";
    }

    public static class PoiTagCategory {
        public static final String NAME = "PoiTagCategory";
    }

    public static class Polish {
        public static final String NAME = "Polish";
    }

    public static class PressureCooker {
        public static final String NAME = "PressureCooker";
    }

    public static class PreviousIntent {
        public static final String NAME = "PreviousIntent";
    }

    public static class PreviousPageIntent {
        public static final String NAME = "PreviousPageIntent";
    }

    /**
     * Getting the simple name of PreviousScreenIntent by reflection returns the same text as its
     * NAME. A rename must change the class and the literal together, or the two stop matching.
     */
    public static class PreviousScreenIntent {
        public static final String NAME = "PreviousScreenIntent";
    }

    public static class PrintIntent {
        public static final String NAME = "PrintIntent";
    }

    public static class Printing {
        public static final String NAME = "Printing";
    }

    public static class Privacy {
        public static final String NAME = "Privacy";
    }

    public static class PrivacyManagement {
        public static final String NAME = "PrivacyManagement";
    }

    public static class PrivacyProtection {
        public static final String NAME = "PrivacyProtection";
    }

    public static class Projector {
        public static final String NAME = "Projector";
    }

    public static class PublicTransport {
        public static final String NAME = "PublicTransport";
    }

    public static class QQ {
        public static final String NAME = "QQ";
    }

    public static class QQMusic {
        public static final String NAME = "QQMusic";
    }

    public static class QQUser {
        public static final String NAME = "QQUser";
    }

    /**
     * Qabot follows QQ, QQMusic and QQUser because uppercase 'Q' sorts before lowercase 'a' at the
     * second position.
     */
    public static class Qabot {
        public static final String NAME = "Qabot";
    }

    public static class QuickBall {
        public static final String NAME = "QuickBall";
    }

    public static class RadioStation {
        public static final String NAME = "RadioStation";
    }

    public static class RaiseWrist {
        public static final String NAME = "RaiseWrist";
    }

    public static class RandomSelect {
        public static final String NAME = "RandomSelect";
    }

    public static class ReadingLamp {
        public static final String NAME = "ReadingLamp";
    }

    public static class RearFogLight {
        public static final String NAME = "RearFogLight";
    }

    public static class Recipe {
        public static final String NAME = "Recipe";
    }

    public static class Recorder {
        public static final String NAME = "Recorder";
    }

    public static class RedPacket {
        public static final String NAME = "RedPacket";
    }

    public static class RedPacketHelper {
        public static final String NAME = "RedPacketHelper";
    }

    public static class RelayContent {
        public static final String NAME = "RelayContent";
    }

    public static class RepeatMe {
        public static final String NAME = "RepeatMe";
    }

    public static class ReportPunctually {
        public static final String NAME = "ReportPunctually";
    }

    public static class Reservation {
        public static final String NAME = "Reservation";
    }

    public static class Restaurant {
        public static final String NAME = "Restaurant";
    }

    public static class RetractIntent {
        public static final String NAME = "RetractIntent";
    }

    public static class ReturnHome {
        public static final String NAME = "ReturnHome";
    }

    public static class RingTone {
        public static final String NAME = "RingTone";
    }

    public static class Robot {
        public static final String NAME = "Robot";
    }

    public static class RolePlay {
        public static final String NAME = "RolePlay";
    }

    public static class RotateOff {
        public static final String NAME = "RotateOff";
    }

    public static class Route {
        public static final String NAME = "Route";
    }

    public static class Router {
        public static final String NAME = "Router";
    }

    public static class SaveAsIntent {
        public static final String NAME = "SaveAsIntent";
    }

    public static class SaveIntent {
        public static final String NAME = "SaveIntent";
    }

    public static class ScanContent {
        public static final String NAME = "ScanContent";
    }

    public static class ScheduleIntent {
        public static final String NAME = "ScheduleIntent";
    }

    public static class ScreenInvertColor {
        public static final String NAME = "ScreenInvertColor";
    }

    public static class ScreenLock {
        public static final String NAME = "ScreenLock";
    }

    public static class ScreenPage {
        public static final String NAME = "ScreenPage";
    }

    public static class ScreenProjection {
        public static final String NAME = "ScreenProjection";
    }

    public static class ScreenRecorder {
        public static final String NAME = "ScreenRecorder";
    }

    public static class ScreenRefreshRate {
        public static final String NAME = "ScreenRefreshRate";
    }

    public static class ScreenSaver {
        public static final String NAME = "ScreenSaver";
    }

    public static class ScreenShot {
        public static final String NAME = "ScreenShot";
    }

    public static class SearchIntent {
        public static final String NAME = "SearchIntent";
    }

    public static class SecondSpace {
        public static final String NAME = "SecondSpace";
    }

    public static class Security {
        public static final String NAME = "Security";
    }

    public static class SecurityScan {
        public static final String NAME = "SecurityScan";
    }

    public static class SedentaryReminder {
        public static final String NAME = "SedentaryReminder";
    }

    public static class SelectAllIntent {
        public static final String NAME = "SelectAllIntent";
    }

    public static class SelectIntent {
        public static final String NAME = "SelectIntent";
    }

    public static class SelfRevisionIntent {
        public static final String NAME = "SelfRevisionIntent";
    }

    public static class SetPageIntent {
        public static final String NAME = "SetPageIntent";
    }

    public static class SharingSafety {
        public static final String NAME = "SharingSafety";
    }

    public static class ShoppingCart {
        public static final String NAME = "ShoppingCart";
    }

    public static class ShoppingGoods {
        public static final String NAME = "ShoppingGoods";
    }

    public static class ShoppingOrder {
        public static final String NAME = "ShoppingOrder";
    }

    public static class ShortMessage {
        public static final String NAME = "ShortMessage";
    }

    public static class ShortVideo {
        public static final String NAME = "ShortVideo";
    }

    public static class Shortcut {
        public static final String NAME = "Shortcut";
    }

    public static class ShutUpIntent {
        public static final String NAME = "ShutUpIntent";
    }

    public static class SignLocation {
        public static final String NAME = "SignLocation";
    }

    public static class SlideBackwardIntent {
        public static final String NAME = "SlideBackwardIntent";
    }

    public static class SlideDownIntent {
        public static final String NAME = "SlideDownIntent";
    }

    public static class SlideForwardIntent {
        public static final String NAME = "SlideForwardIntent";
    }

    public static class SlideLeftIntent {
        public static final String NAME = "SlideLeftIntent";
    }

    public static class SlideRightIntent {
        public static final String NAME = "SlideRightIntent";
    }

    public static class SlideUpIntent {
        public static final String NAME = "SlideUpIntent";
    }

    public static class SmartBed {
        public static final String NAME = "SmartBed";
    }

    public static class SmartDevice {
        public static final String NAME = "SmartDevice";
    }

    public static class SmartHome {
        public static final String NAME = "SmartHome";
    }

    public static class SmartMirror {
        public static final String NAME = "SmartMirror";
    }

    public static class Sofa {
        public static final String NAME = "Sofa";
    }

    public static class Something {
        public static final String NAME = "Something";
    }

    public static class Sound {
        public static final String NAME = "Sound";
    }

    public static class SoundBoxMode {
        public static final String NAME = "SoundBoxMode";
    }

    public static class SoundVibration {
        public static final String NAME = "SoundVibration";
    }

    public static class SoundVolume {
        public static final String NAME = "SoundVolume";
    }

    /**
     * Soundbox follows SoundBoxMode, SoundVibration and SoundVolume. Uppercase 'B' and 'V' both
     * come before lowercase 'b', so the differently cased spellings land apart.
     */
    public static class Soundbox {
        public static final String NAME = "Soundbox";
    }

    public static class SplitScreen {
        public static final String NAME = "SplitScreen";
    }

    public static class SplitTv {
        public static final String NAME = "SplitTv";
    }

    public static class SportCompetition {
        public static final String NAME = "SportCompetition";
    }

    public static class SportHandedness {
        public static final String NAME = "SportHandedness";
    }

    public static class StarRingHeadlights {
        public static final String NAME = "StarRingHeadlights";
    }

    public static class StartIntent {
        public static final String NAME = "StartIntent";
    }

    public static class StationFeature {
        public static final String NAME = "StationFeature";
    }

    public static class StationInfo {
        public static final String NAME = "StationInfo";
    }

    public static class StationPlaylist {
        public static final String NAME = "StationPlaylist";
    }

    public static class StatusBar {
        public static final String NAME = "StatusBar";
    }

    public static class Stb {
        public static final String NAME = "Stb";
    }

    public static class SteeringWheel {
        public static final String NAME = "SteeringWheel";
    }

    public static class Stock {
        public static final String NAME = "Stock";
    }

    public static class StorageFile {
        public static final String NAME = "StorageFile";
    }

    public static class SunShineMode {
        public static final String NAME = "SunShineMode";
    }

    /**
     * Java is case-sensitive, so Switch is a legal class name even though switch is a keyword. Its
     * NAME is the capitalised text, which is distinct from SwitchIntent.NAME.
     */
    public static class Switch {
        public static final String NAME = "Switch";
    }

    public static class SwitchIntent {
        public static final String NAME = "SwitchIntent";
    }

    public static class SystemLanguage {
        public static final String NAME = "SystemLanguage";
    }

    public static class SystemPower {
        public static final String NAME = "SystemPower";
    }

    public static class SystemRom {
        public static final String NAME = "SystemRom";
    }

    public static class SystemSecurity {
        public static final String NAME = "SystemSecurity";
    }

    public static class TVChannel {
        public static final String NAME = "TVChannel";
    }

    public static class TVPort {
        public static final String NAME = "TVPort";
    }

    public static class Table {
        public static final String NAME = "Table";
    }

    public static class TailLight {
        public static final String NAME = "TailLight";
    }

    public static class TakePhotograph {
        public static final String NAME = "TakePhotograph";
    }

    public static class Takeaway {
        public static final String NAME = "Takeaway";
    }

    public static class Taobao {
        public static final String NAME = "Taobao";
    }

    public static class Taplus {
        public static final String NAME = "Taplus";
    }

    public static class TargetPosition {
        public static final String NAME = "TargetPosition";
    }

    public static class Task {
        public static final String NAME = "Task";
    }

    public static class Taxi {
        public static final String NAME = "Taxi";
    }

    public static class TelephoneAssistant {
        public static final String NAME = "TelephoneAssistant";
    }

    public static class Television {
        public static final String NAME = "Television";
    }

    public static class TemperatureHumiditySensor {
        public static final String NAME = "TemperatureHumiditySensor";
    }

    public static class TencentVideo {
        public static final String NAME = "TencentVideo";
    }

    public static class TextToSpeech {
        public static final String NAME = "TextToSpeech";
    }

    public static class Themes {
        public static final String NAME = "Themes";
    }

    public static class Thermostat {
        public static final String NAME = "Thermostat";
    }

    public static class TicketGrabbingBall {
        public static final String NAME = "TicketGrabbingBall";
    }

    public static class TimeMode {
        public static final String NAME = "TimeMode";
    }

    /**
     * Timer shares its simple name with java.util.Timer, and Window further down shares its simple
     * name with java.awt.Window. Both can cause an import clash, as described for Calendar.
     */
    public static class Timer {
        public static final String NAME = "Timer";
    }

    public static class TodoFeature {
        public static final String NAME = "TodoFeature";
    }

    public static class TourismGuide {
        public static final String NAME = "TourismGuide";
    }

    public static class TourismTicket {
        public static final String NAME = "TourismTicket";
    }

    public static class TouristAttractions {
        public static final String NAME = "TouristAttractions";
    }

    public static class TrafficCondition {
        public static final String NAME = "TrafficCondition";
    }

    public static class TrafficConditionV2 {
        public static final String NAME = "TrafficConditionV2";
    }

    /**
     * TrafficeMonitor is used as spelled. It sorts after TrafficConditionV2 because, at the eighth
     * character, 'C' comes before 'e'.
     */
    public static class TrafficeMonitor {
        public static final String NAME = "TrafficeMonitor";
    }

    public static class TrainingSkill {
        public static final String NAME = "TrainingSkill";
    }

    public static class Translation {
        public static final String NAME = "Translation";
    }

    public static class TranslationApp {
        public static final String NAME = "TranslationApp";
    }

    public static class TransportCard {
        public static final String NAME = "TransportCard";
    }

    public static class TransportTicket {
        public static final String NAME = "TransportTicket";
    }

    public static class TravelRestriction {
        public static final String NAME = "TravelRestriction";
    }

    public static class Treadmill {
        public static final String NAME = "Treadmill";
    }

    public static class TvBox {
        public static final String NAME = "TvBox";
    }

    public static class TvMode {
        public static final String NAME = "TvMode";
    }

    public static class USBFlashDrive {
        public static final String NAME = "USBFlashDrive";
    }

    /**
     * UnknownIntent is a plain constant like every other entry. No code in this class picks it as
     * a fallback for text that matches nothing.
     */
    public static class UnknownIntent {
        public static final String NAME = "UnknownIntent";
    }

    public static class UserLogin {
        public static final String NAME = "UserLogin";
    }

    public static class Vacuum {
        public static final String NAME = "Vacuum";
    }

    public static class Vehicle {
        public static final String NAME = "Vehicle";
    }

    /**
     * VehicleAC sorts before VehicleAirCleaner because uppercase 'C' comes before lowercase 'i'. A
     * two-capital suffix groups ahead of mixed-case suffixes.
     */
    public static class VehicleAC {
        public static final String NAME = "VehicleAC";
    }

    public static class VehicleAirCleaner {
        public static final String NAME = "VehicleAirCleaner";
    }

    public static class VehicleDashboard {
        public static final String NAME = "VehicleDashboard";
    }

    public static class VehicleMicrophone {
        public static final String NAME = "VehicleMicrophone";
    }

    public static class VehicleModel {
        public static final String NAME = "VehicleModel";
    }

    public static class VehicleModule {
        public static final String NAME = "VehicleModule";
    }

    public static class VehicleNumber {
        public static final String NAME = "VehicleNumber";
    }

    public static class VehicleSeat {
        public static final String NAME = "VehicleSeat";
    }

    public static class VehicleSunRoof {
        public static final String NAME = "VehicleSunRoof";
    }

    public static class VehicleSunShade {
        public static final String NAME = "VehicleSunShade";
    }

    public static class VehicleViolation {
        public static final String NAME = "VehicleViolation";
    }

    public static class VehicleWindow {
        public static final String NAME = "VehicleWindow";
    }

    public static class VehicleWiper {
        public static final String NAME = "VehicleWiper";
    }

    public static class Verse {
        public static final String NAME = "Verse";
    }

    public static class VerseInfo {
        public static final String NAME = "VerseInfo";
    }

    public static class Vibrate {
        public static final String NAME = "Vibrate";
    }

    public static class Video {
        public static final String NAME = "Video";
    }

    public static class VideoFeature {
        public static final String NAME = "VideoFeature";
    }

    public static class VideoGame {
        public static final String NAME = "VideoGame";
    }

    public static class VideoInfo {
        public static final String NAME = "VideoInfo";
    }

    public static class VideoRecording {
        public static final String NAME = "VideoRecording";
    }

    public static class VideoToolbox {
        public static final String NAME = "VideoToolbox";
    }

    public static class ViewMoreSources {
        public static final String NAME = "ViewMoreSources";
    }

    public static class VoiceAwaken {
        public static final String NAME = "VoiceAwaken";
    }

    public static class VoiceControl {
        public static final String NAME = "VoiceControl";
    }

    public static class VoiceInput {
        public static final String NAME = "VoiceInput";
    }

    public static class WakeUpNearby {
        public static final String NAME = "WakeUpNearby";
    }

    public static class WalkingPad {
        public static final String NAME = "WalkingPad";
    }

    public static class WallpaperApp {
        public static final String NAME = "WallpaperApp";
    }

    public static class WarningCenter {
        public static final String NAME = "WarningCenter";
    }

    public static class Washer {
        public static final String NAME = "Washer";
    }

    public static class WaterHeater {
        public static final String NAME = "WaterHeater";
    }

    public static class WaterPurifier {
        public static final String NAME = "WaterPurifier";
    }

    public static class WeChat {
        public static final String NAME = "WeChat";
    }

    /**
     * WeChatGroup and WeChatUser sort before WeatherForecast because 'C' comes before 'a' at the
     * third position.
     */
    public static class WeChatGroup {
        public static final String NAME = "WeChatGroup";
    }

    public static class WeChatUser {
        public static final String NAME = "WeChatUser";
    }

    public static class WeatherForecast {
        public static final String NAME = "WeatherForecast";
    }

    public static class WebPage {
        public static final String NAME = "WebPage";
    }

    public static class Website {
        public static final String NAME = "Website";
    }

    public static class Weibo {
        public static final String NAME = "Weibo";
    }

    public static class Window {
        public static final String NAME = "Window";
    }

    public static class WindowOpener {
        public static final String NAME = "WindowOpener";
    }

    public static class WirelessReverseCharging {
        public static final String NAME = "WirelessReverseCharging";
    }

    public static class WorkCard {
        public static final String NAME = "WorkCard";
    }

    public static class Writing {
        public static final String NAME = "Writing";
    }

    public static class XiGuaVideo {
        public static final String NAME = "XiGuaVideo";
    }

    public static class XiaomiVideo {
        public static final String NAME = "XiaomiVideo";
    }

    public static class Ximalaya {
        public static final String NAME = "Ximalaya";
    }

    public static class Youku {
        public static final String NAME = "Youku";
    }

    /**
     * Zodiac is last only because of the sort order, and names added later may belong after it. As
     * with every entry, its value must keep matching the class name.
     */
    public static class Zodiac {
        public static final String NAME = "Zodiac";
    }

}
