// Writes the raw verb files verb1..verb502 that VerbFileHelper reads, from src/main/data/verbs.tsv
// (id, tag, infinitive, English), conjugated by the npm packages french-verbs and french-verbs-lefff.
// Usage: node scripts/verbs.js <verbs.tsv> <output raw folder>
const fs = require('fs');
const path = require('path');
const fv = require('french-verbs');
const lefff = require('french-verbs-lefff/dist/conjugations.json');

// ConjugaisonItem keys: M<mode>T<tense> as TenseModeEnum and TenseEnum number them
const TENSES = {
    M1T1: 'PRESENT', M1T2: 'FUTUR', M1T3: 'PASSE_COMPOSE', M1T4: 'PASSE_SIMPLE',
    M1T5: 'IMPARFAIT', M1T6: 'PLUS_QUE_PARFAIT', M2T1: 'CONDITIONNEL_PRESENT', M3T1: 'SUBJONCTIF_PRESENT'
};

const [list, out] = process.argv.slice(2);
fs.mkdirSync(out, { recursive: true });
for (const row of fs.readFileSync(list, 'utf8').split('\n').filter(Boolean)) {
    const [id, tag, infinitive, english] = row.split('\t');
    const pronominal = /^(se |s')/.test(infinitive);
    const verb = infinitive.replace(/^(se |s')/, '');
    const lines = ['Id::' + id, 'Tag::' + tag, 'Verb::' + infinitive, 'VerbEn::' + english];
    for (const [key, tense] of Object.entries(TENSES)) {
        for (let person = 0; person < 6; person++) {
            const options = pronominal || fv.alwaysAuxEtre(verb)
                ? { aux: 'ETRE', agreeGender: 'M', agreeNumber: person < 3 ? 'S' : 'P' }
                : { aux: 'AVOIR' };
            const form = fv.getConjugation(lefff, verb, tense, person, options, pronominal, undefined, undefined, 'Act')
                .replace(/^([mts])'(?=[^aeiouhéèêâîôûy])/, '$1e '); // "m'suis habillé" -> "me suis habillé"
            lines.push('ConjugaisonItem::' + key + 'P' + (person + 1) + '::' + form);
        }
    }
    fs.writeFileSync(path.join(out, 'verb' + id), lines.join('\n') + '\n');
}
