package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

/**
 * Country list of Country_list: names and their dialing codes (without "+") as parallel arrays,
 * index i of one matching index i of the other.
 */
public class CountryData {

    public static String[] names = {
            "Afghanistan", "Albania", "Algeria", "American Samoa", "Andorra", "Angola", "Anguilla",
            "Antarctica", "Antigua and Barbuda", "Argentina", "Armenia", "Aruba", "Australia", "Austria",
            "Azerbaijan", "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus", "Belgium", "Belize",
            "Benin", "Bermuda", "Bhutan", "Bolivia", "Bonaire, Sint Eustatius and Saba",
            "Bosnia and Herzegovina", "Botswana", "Bouvet Island", "Brazil",
            "British Indian Ocean Territory", "Brunei Darussalam", "Bulgaria", "Burkina Faso", "Burundi",
            "Cabo Verde", "Cambodia", "Cameroon", "Canada", "Cayman Islands", "Central African Republic",
            "Chad", "Chile", "China", "Christmas Island", "Cocos (Keeling) Islands", "Colombia", "Comoros",
            "Congo", "Congo, The Democratic Republic of the", "Cook Islands", "Costa Rica", "Croatia",
            "Cuba", "Curaçao", "Cyprus", "Czechia", "Côte d'Ivoire", "Denmark", "Djibouti", "Dominica",
            "Dominican Republic", "Ecuador", "Egypt", "El Salvador", "Equatorial Guinea", "Eritrea",
            "Estonia", "Eswatini", "Ethiopia", "Falkland Islands (Malvinas)", "Faroe Islands", "Fiji",
            "Finland", "France", "French Guiana", "French Polynesia", "French Southern Territories",
            "Gabon", "Gambia", "Georgia", "Germany", "Ghana", "Gibraltar", "Greece", "Greenland", "Grenada",
            "Guadeloupe", "Guam", "Guatemala", "Guernsey", "Guinea", "Guinea-Bissau", "Guyana", "Haiti",
            "Heard Island and McDonald Islands", "Holy See (Vatican City State)", "Honduras", "Hong Kong",
            "Hungary", "Iceland", "India", "Indonesia", "Iran", "Iraq", "Ireland", "Isle of Man", "Israel",
            "Italy", "Jamaica", "Japan", "Jersey", "Jordan", "Kazakhstan", "Kenya", "Kiribati", "Kuwait",
            "Kyrgyzstan", "Laos", "Latvia", "Lebanon", "Lesotho", "Liberia", "Libya", "Liechtenstein",
            "Lithuania", "Luxembourg", "Macao", "Madagascar", "Malawi", "Malaysia", "Maldives", "Mali",
            "Malta", "Marshall Islands", "Martinique", "Mauritania", "Mauritius", "Mayotte", "Mexico",
            "Micronesia, Federated States of", "Moldova", "Monaco", "Mongolia", "Montenegro", "Montserrat",
            "Morocco", "Mozambique", "Myanmar", "Namibia", "Nauru", "Nepal", "Netherlands", "New Caledonia",
            "New Zealand", "Nicaragua", "Niger", "Nigeria", "Niue", "Norfolk Island", "North Korea",
            "North Macedonia", "Northern Mariana Islands", "Norway", "Oman", "Pakistan", "Palau",
            "Palestine, State of", "Panama", "Papua New Guinea", "Paraguay", "Peru", "Philippines",
            "Pitcairn", "Poland", "Portugal", "Puerto Rico", "Qatar", "Romania", "Russian Federation",
            "Rwanda", "Réunion", "Saint Barthélemy", "Saint Helena, Ascension and Tristan da Cunha",
            "Saint Kitts and Nevis", "Saint Lucia", "Saint Martin (French part)",
            "Saint Pierre and Miquelon", "Saint Vincent and the Grenadines", "Samoa", "San Marino",
            "Sao Tome and Principe", "Saudi Arabia", "Senegal", "Serbia", "Seychelles", "Sierra Leone",
            "Singapore", "Sint Maarten (Dutch part)", "Slovakia", "Slovenia", "Solomon Islands", "Somalia",
            "South Africa", "South Georgia and the South Sandwich Islands", "South Korea", "South Sudan",
            "Spain", "Sri Lanka", "Sudan", "Suriname", "Svalbard and Jan Mayen", "Sweden", "Switzerland",
            "Syria", "Taiwan", "Tajikistan", "Tanzania", "Thailand", "Timor-Leste", "Togo", "Tokelau",
            "Tonga", "Trinidad and Tobago", "Tunisia", "Turkmenistan", "Turks and Caicos Islands", "Tuvalu",
            "Türkiye", "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States",
            "United States Minor Outlying Islands", "Uruguay", "Uzbekistan", "Vanuatu", "Venezuela",
            "Vietnam", "Virgin Islands, British", "Virgin Islands, U.S.", "Wallis and Futuna",
            "Western Sahara", "Yemen", "Zambia", "Zimbabwe", "Åland Islands"
    };

    public static String[] codes = {
            "93", "355", "213", "1", "376", "244", "1", "672", "1", "54", "374", "297", "61", "43", "994",
            "1", "973", "880", "1", "375", "32", "501", "229", "1", "975", "591", "599", "387", "267", "47",
            "55", "246", "673", "359", "226", "257", "238", "855", "237", "1", "1", "236", "235", "56",
            "86", "61", "61", "57", "269", "242", "243", "682", "506", "385", "53", "599", "357", "420",
            "225", "45", "253", "1", "1", "593", "20", "503", "240", "291", "372", "268", "251", "500",
            "298", "679", "358", "33", "594", "689", "262", "241", "220", "995", "49", "233", "350", "30",
            "299", "1", "590", "1", "502", "44", "224", "245", "592", "509", "672", "39", "504", "852",
            "36", "354", "91", "62", "98", "964", "353", "44", "972", "39", "1", "81", "44", "962", "7",
            "254", "686", "965", "996", "856", "371", "961", "266", "231", "218", "423", "370", "352",
            "853", "261", "265", "60", "960", "223", "356", "692", "596", "222", "230", "262", "52", "691",
            "373", "377", "976", "382", "1", "212", "258", "95", "264", "674", "977", "31", "687", "64",
            "505", "227", "234", "683", "672", "850", "389", "1", "47", "968", "92", "680", "970", "507",
            "675", "595", "51", "63", "64", "48", "351", "1", "974", "40", "7", "250", "262", "590", "290",
            "1", "1", "590", "508", "1", "685", "378", "239", "966", "221", "381", "248", "232", "65", "1",
            "421", "386", "677", "252", "27", "500", "82", "211", "34", "94", "249", "597", "47", "46",
            "41", "963", "886", "992", "255", "66", "670", "228", "690", "676", "1", "216", "993", "1",
            "688", "90", "256", "380", "971", "44", "1", "1", "598", "998", "678", "58", "84", "1", "1",
            "681", "212", "967", "260", "263", "358"
    };
}
